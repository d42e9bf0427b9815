/*
 * Covers the party rules and the life of a party across login, logout and a restart, on a server
 * whose config file is written before it starts. Order matters: partyRules (@Order(1)) runs first,
 * on the server started in start(), and the lifecycle test (@Order(2)) then uses the same server,
 * stops it, starts it again and stops it at the end. Party state is checked through PartyManager,
 * the last /party chat reply and the saved party file.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syriro.skyblock.capability.party.PlayerPartyCapability;
import de.syriro.skyblock.config.SkyblockConfig;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PartyRank;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.util.UsernameCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PartyTest {
    @TempDir
    static Path world;

    @BeforeAll
    static void start() throws Exception {
        // The file is written before the first start, with threadCount = 99 and initialPartySize =
        // 6 and no initialMinionAmount key.
        Path config = world.resolve("serverconfig/skyblock-server.toml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "[minion.worker]\nthreadCount = 99\n[party]\ninitialPartySize = 6\n");
        Host.get().startServer(world);
    }

    @Test
    @Order(2)
    void partyLivesThroughLoginLogoutAndRestart() throws Exception {
        Host host = Host.get();
        Path config = world.resolve("serverconfig/skyblock-server.toml");
        // The 99 must read back as 1, and the missing initialMinionAmount key must have been
        // written into the file with the value 5.
        assertEquals(1, SkyblockConfig.Server.MINION_WORKER_THREAD_COUNT.get());
        assertTrue(Files.readString(config).contains("initialMinionAmount = 5"));

        ServerPlayer steve = host.join("Steve");
        PlayerParty party = PartyManager.getInstance().getFromPlayer(steve);
        // A new player's party id is that player's own UUID; the member limit comes from
        // initialPartySize, and the minion limit is 5.
        assertEquals(steve.m_20148_(), party.getPartyId());
        assertEquals(6, party.getMaxMemberCount());
        assertEquals(5, party.getMaxMinions());
        assertTrue(PartyManager.getInstance().isPartyActive(party));

        assertEquals(1, host.chat(steve, "/party"));
        // The last received message is the /party reply; its text must hold the owner's name, the
        // member count against the limit, the blocked count and today's date in dd.MM.yyyy form.
        Component reply = steve.getReceivedMessages().get(steve.getReceivedMessages().size() - 1);
        String text = reply.getString();
        assertTrue(text.contains("Party of Steve") && text.contains("Members: 1/6") && text.contains("Blocked: 0"), text);
        assertTrue(text.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))), text);
        // The hover text of the reply's second sibling lists each member with their rank, here
        // "[Owner] Steve".
        HoverEvent hover = reply.getSiblings().get(1).getStyle().getHoverEvent();
        assertEquals("[Owner] Steve", hover.getValue(HoverEvent.Action.f_130831_).getString());

        ServerPlayer alex = host.join("Alex");
        // Alex joins Steve's party: his party id names it.
        party.addMember(alex);
        PlayerPartyCapability.getFrom(alex).resolve().orElseThrow().setPartyId(party.getPartyId());
        assertEquals(1, host.chat(alex, "/party"));
        // Alex's reply names the party after its owner and counts him as well: 2/6.
        String alexText = alex.getReceivedMessages().get(alex.getReceivedMessages().size() - 1).getString();
        assertTrue(alexText.contains("Name: Steve") && alexText.contains("Members: 2/6"), alexText);
        host.leave(alex);
        host.leave(steve);
        // Both players leave, then the test ticks for up to 5 seconds of wall-clock time until the
        // party turns inactive; only then is the server stopped and the file skyblock/party/<party
        // id>.json expected.
        long end = System.currentTimeMillis() + 5_000;
        while (PartyManager.getInstance().isPartyActive(party) && System.currentTimeMillis() < end) host.tick();
        assertFalse(PartyManager.getInstance().isPartyActive(party));
        host.stopServer();
        assertTrue(Files.exists(world.resolve("skyblock/party/" + party.getPartyId() + ".json")));

        host.startServer(world);
        steve = host.join("Steve");
        PlayerParty loaded = PartyManager.getInstance().getFromPlayer(steve);
        // After the restart the loaded party keeps its creation date, and the name cache still
        // resolves Alex although he has not rejoined.
        assertEquals(party.getCreatedAt(), loaded.getCreatedAt());
        assertEquals("Alex", UsernameCache.getInstance().getUsername(alex.m_20148_()).getString());
        // Only this server's listeners take a player new to the world.
        ServerPlayer newcomer = host.join("Newcomer");
        assertEquals(newcomer.m_20148_(), PartyManager.getInstance().getFromPlayer(newcomer).getPartyId());
        host.stopServer();
    }

    @Test
    @Order(1)
    void partyRules() {
        Host host = Host.get();
        ServerPlayer[] players = new ServerPlayer[5];
        for (int i = 0; i < players.length; i++) players[i] = host.join("P" + i);
        PlayerParty party = PartyManager.getInstance().getFromPlayer(players[0]);
        // The limit of 3 counts the owner: P0, P1 and moderator P2 fill it, so adding P3 is
        // refused and P3 has no rank.
        party.setMaxMemberCount(3);
        party.addMember(players[1]);
        party.addModerator(players[2]);
        party.addMember(players[3]);
        assertNull(party.getRankOf(players[3]));
        assertEquals(3, party.getMemberCount());
        assertTrue(party.isModeratorOrOwner(players[2]) && !party.isOwner(players[2]));
        assertFalse(party.isModeratorOrOwner(players[1]));

        // Blocking P4, who never joined, leaves the count at 3; unblocking P1, who was never
        // blocked, keeps P1 a member; unblocking P4 gives no rank, so unblocking does not add a
        // member.
        party.blockPlayer(players[4]);
        assertEquals(3, party.getMemberCount());
        party.unblockPlayer(players[1]);
        assertEquals(PartyRank.MEMBER, party.getRankOf(players[1]));
        party.unblockPlayer(players[4]);
        assertNull(party.getRankOf(players[4]));

        // The transfer makes P1 owner and puts the old owner P0 at moderator, not at member.
        party.transferParty(players[1]);
        assertTrue(party.isOwner(players[1]));
        assertEquals(PartyRank.MODERATOR, party.getRankOf(players[0]));
    }
}
