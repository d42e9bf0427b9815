/*
 * Registers /party, which sends the sender a summary of their own party: its name, its member
 * count against its maximum, how many players are blocked, and when it was created. Members and
 * blocked players share one map from UUID to rank. A single pass over that map builds two hover
 * texts, one of ranked members and one of blocked names, which are attached to the two count
 * lines. The command requires the PARTY_GET_SELF node.
 */
package de.syriro.skyblock.commands;

import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PartyRank;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.util.PermissionHelper;
import de.syriro.skyblock.util.UsernameCache;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PartyCommand {
    private static final Logger log = LogManager.getLogger(PartyCommand.class);
    /**
     * The trailing z in the pattern needs a zone, which is why the creation time is converted with
     * atZone before formatting.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss z");

    @SubscribeEvent
    public static void command(RegisterCommandsEvent e) {
        e.getDispatcher().register(
                Commands.m_82127_("party").requires(commandSourceStack -> PermissionHelper.hasPermissionAndIsPlayer(commandSourceStack, SkyblockPermissions.PARTY_GET_SELF)).executes(context -> {
                    ServerPlayer sender = context.getSource().m_81375_();
                    PlayerParty party = PartyManager.getInstance().getFromPlayer(sender);

                    MutableComponent memberHoverMessage = Component.m_237119_();
                    MutableComponent blockedHoverMessage = Component.m_237119_();
                    // These flags put a newline before every entry except the first of each list,
                    // so neither hover text starts with a blank line.
                    boolean firstMember = true;
                    boolean firstBlocked = true;
                    // Entries appear in the map's key iteration order; BLOCKED is the only rank
                    // routed to the second list.
                    for (UUID uuid : party.getMembers().keySet()) {
                        PartyRank rank = party.getMembers().get(uuid);

                        if (rank.equals(PartyRank.BLOCKED)) {
                            if (!firstBlocked) blockedHoverMessage.m_130946_("\n");
                            else firstBlocked = false;
                            blockedHoverMessage.m_7220_(UsernameCache.getInstance().getUsername(uuid));
                        } else {
                            if (!firstMember) memberHoverMessage.m_130946_("\n");
                            else firstMember = false;

                            memberHoverMessage.m_130946_("[").m_7220_(rank.getTranslationString()).m_130946_("] ").m_7220_(UsernameCache.getInstance().getUsername(uuid));
                        }
                    }

                    // Counted apart from the loop with the same BLOCKED test; a map with two
                    // ranked members and one blocked player gives members 2 and blocked 1.
                    int members = party.getMembers().values().stream().filter(memberRank -> !memberRank.equals(PartyRank.BLOCKED)).toList().size();
                    int blocked = party.getMembers().values().stream().filter(memberRank -> memberRank.equals(PartyRank.BLOCKED)).toList().size();

                    MutableComponent message = Component.m_237110_("skyblock.command.party.get.self.1", sender.m_7755_());
                    message.m_7220_(Component.m_237110_("skyblock.command.party.get.self.2", party.getPartyName()));
                    // The HoverEvent attaches memberHoverMessage to the member count line, so the
                    // names show when that text is hovered.
                    message.m_7220_(Component.m_237110_("skyblock.command.party.get.self.3", members, party.getMaxMemberCount()).m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, memberHoverMessage))));
                    message.m_7220_(Component.m_237110_("skyblock.command.party.get.self.4", blocked).m_130938_(style -> style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, blockedHoverMessage))));
                    // Fallback text sent if formatting throws a DateTimeException; the exception
                    // is printed and the command still returns success.
                    String formattedDate = "Error while formatting date";
                    try {
                        formattedDate = dateFormatter.format(party.getCreatedAt().atZone(ZoneId.systemDefault()));
                    } catch (DateTimeException ex) {
                        ex.printStackTrace();
                    }
                    // The zone name is the server's default zone in short English form, the same
                    // zone used for the date above.
                    message.m_7220_(Component.m_237110_("skyblock.command.party.get.self.5", formattedDate, ZoneId.systemDefault().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)));
                    context.getSource().m_81354_(message, false);
                    return 1;
                })
        );
    }
}
