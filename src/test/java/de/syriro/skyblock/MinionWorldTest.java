/*
 * Each test picks up the world, players and miner that the previous one left in the static fields,
 * so the @Order numbers are part of the logic: a later test relies on the earlier ones having run.
 * Host drives the server: starting and stopping it, joining and leaving players, chat and console
 * commands, attacks, item use and ticks. The helpers level, floor, minion, leaveUntilDeactivated
 * and holdMinionItem are lookups and waits reused across the steps. Blocks and items are compared
 * by type, positions as block positions.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syriro.skyblock.entity.MinerEntity;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.item.MinionItem;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PlayerParty;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** One miner through its life: spawned, working, picked up, placed, producing, picked up with its items, saved. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MinionWorldTest {
    /**
     * Static, so one temporary folder serves the whole class; the restart in test 6 reopens the
     * same folder and finds the saved miner and party there.
     */
    @TempDir
    static Path world;
    static Host host;
    /**
     * Steve is reassigned after every host.join("Steve") so that later steps act through the
     * player object just joined.
     */
    static ServerPlayer steve, guest;
    /**
     * The miner under test; it is reassigned each time a placement or a reload creates the entity
     * anew, either through minion() or from the loaded tag.
     */
    static MinionEntity miner;

    @BeforeAll
    static void start() {
        // The server starts once for the whole ordered run; Steve joins first, then Guest, and one
        // tick runs before test 1.
        host = Host.get();
        host.startServer(world);
        steve = host.join("Steve");
        guest = host.join("Guest");
        host.tick();
    }

    static ServerLevel level() {
        return host.getServer().m_129783_();
    }

    static List<BlockPos> floor(BlockPos pos) {
        // The 5 by 5 square one block under pos, minus its centre: index i maps to x offset i % 5
        // - 2 and z offset i / 5 - 2, so i = 0 gives (-2, -1, -2), i = 3 gives (1, -1, -2) and the
        // skipped i = 12 gives (0, -1, 0), leaving 24 positions with x varying fastest.
        return java.util.stream.IntStream.range(0, 25).filter(i -> i != 12).mapToObj(i -> pos.offset(i % 5 - 2, -1, i / 5 - 2)).toList();
    }

    static MinionEntity minion() {
        // Throws NoSuchElementException when the level holds no minion; with several, the first in
        // getAllEntities order wins.
        return (MinionEntity) level().getAllEntities().stream().filter(e -> e instanceof MinionEntity).findFirst().orElseThrow();
    }

    static void leaveUntilDeactivated() {
        // The party is looked up while Steve is still online; the loop then ticks until the party
        // reports inactive or 5 seconds of wall-clock time pass, and returns either way without
        // asserting.
        PlayerParty party = PartyManager.getInstance().getFromPlayer(steve);
        host.leave(steve);
        long end = System.currentTimeMillis() + 5_000;
        while (PartyManager.getInstance().isPartyActive(party) && System.currentTimeMillis() < end) host.tick();
    }

    static ItemStack holdMinionItem() {
        // Takes the first stack with the minion tag from f_35974_ (throwing if there is none),
        // passes it to m_36057_, then writes it into the slot at selected so that useItemOn with
        // MAIN_HAND uses it.
        ItemStack item = steve.m_150109_().f_35974_.stream().filter(MinionItem::hasMinionTag).findFirst().orElseThrow();
        steve.m_150109_().m_36057_(item);
        steve.m_150109_().f_35974_.set(steve.m_150109_().selected, item);
        return item;
    }

    @Test
    @Order(1)
    void spawnCommandPutsAMinerOfTheSendersParty() {
        // The coordinates 10.7 and -3.2 are floored to the block grid, so the miner is expected at
        // (10, 64, -4), not (10, 64, -3).
        String command = "/minion miner spawn minecraft:cobblestone minecraft:stone 10.7 64 -3.2";
        // The same command returns 0 for the guest and for the console and 1 for Steve, and the
        // miner it spawns carries the sender's party id, which is Steve's UUID.
        assertEquals(0, host.chat(guest, command));
        assertEquals(0, host.console(command));
        assertEquals(1, host.chat(steve, command));
        miner = minion();
        assertEquals(new BlockPos(10, 64, -4), miner.m_20183_());
        assertEquals(steve.m_20148_(), miner.getPartyId());
        // The source block and the result item are the two ids given in the command.
        assertTrue(((MinerEntity) miner).getSourceBlock().m_60713_(Blocks.f_50069_));
        assertTrue(miner.getResultItem().m_150930_(Items.f_42594_));
    }

    @Test
    @Order(2)
    void minerFillsItsFloorAndWorksUntilAForeignBlockAppears() {
        // 24 * 280 + 10 = 6730 ticks; after them every one of the 24 floor positions must hold the
        // source block and the miner must be working.
        host.tick(24 * 280 + 10);
        assertTrue(floor(miner.m_20183_()).stream().allMatch(p -> level().m_8055_(p).m_60713_(Blocks.f_50069_)));
        assertTrue(miner.isWorking());
        // Floor index 3 is the position (1, -1, -2) relative to the miner; a different block there
        // stops work within one tick, and after 2 * 280 + 10 = 570 more ticks the position holds
        // the source block again and work has resumed.
        BlockPos foreign = floor(miner.m_20183_()).get(3);
        level().m_46597_(foreign, Blocks.f_49996_.m_49966_());
        host.tick();
        assertFalse(miner.isWorking());
        host.tick(2 * 280 + 10);
        assertTrue(level().m_8055_(foreign).m_60713_(Blocks.f_50069_));
        assertTrue(miner.isWorking());
    }

    @Test
    @Order(3)
    void pickedUpMinerIsPlacedAgainAndProducesForItsActiveParty() throws Exception {
        // The m_6084_ check still holds after the guest's attack, which returns false, and fails
        // after Steve's; the miner then exists only as a level 1 minion item in his inventory.
        assertFalse(host.attack(guest, miner));
        assertTrue(miner.m_6084_());
        host.attack(steve, miner);
        assertFalse(miner.m_6084_());
        ItemStack item = holdMinionItem();
        assertEquals(1, MinionItem.getMinionLevel(item));
        // The click lands on the m_7495_ position of the old miner with face UP; the new miner
        // must stand one block above that target, and no stack in f_35974_ may still carry the
        // minion tag.
        BlockPos target = miner.m_20183_().m_7495_();
        assertEquals(InteractionResult.SUCCESS, host.useItemOn(steve, InteractionHand.MAIN_HAND, target, Direction.UP));
        assertTrue(steve.m_150109_().f_35974_.stream().noneMatch(MinionItem::hasMinionTag));
        miner = minion();
        // Placing records the new miner's UUID as the party's single placed minion.
        PlayerParty party = PartyManager.getInstance().getFromPlayer(steve);
        assertEquals(List.of(miner.m_20148_()), party.getPlacedMinions());
        assertEquals(target.above(), miner.m_20183_());

        // The first leave and rejoin happen with the miner still in the level; the save, removal
        // and second leave below repeat them with the miner unloaded.
        leaveUntilDeactivated();
        steve = host.join("Steve");
        // Its chunk unloads while the party is deactivated: the worker stops all the same, so the reloaded miner works once, not twice.
        CompoundTag saved = miner.save(new CompoundTag());
        // The removal reason is UNLOADED_TO_CHUNK rather than a kill, and the entity is then
        // rebuilt from the tag saved just before and added to the level again.
        miner.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        leaveUntilDeactivated();
        miner = (MinionEntity) EntityType.loadEntity(saved, level());
        level().m_7967_(miner);
        steve = host.join("Steve");
        // The wait is wall-clock time, 15.5 seconds with a 50 ms sleep after each tick, so at most
        // 310 ticks pass; afterwards slot 0 must hold the result item with a count of exactly 1.
        long end = System.currentTimeMillis() + 15_500;
        while (System.currentTimeMillis() < end) {
            host.tick();
            Thread.sleep(50);
        }
        assertTrue(miner.getInventory().getStackInSlot(0).m_150930_(Items.f_42594_));
        assertEquals(1, miner.getInventory().getStackInSlot(0).m_41613_());
    }

    @Test
    @Order(4)
    void fullMinerStopsAndSaysSoInRed() {
        // Putting 64 on top of the one item already stored fills the inventory, and canWork must
        // then report false.
        miner.getInventory().putItemStack(new ItemStack(Items.f_42594_, 64));
        assertTrue(miner.isInventoryFull());
        assertFalse(miner.canWork());
        // The status text sits two levels deep in the m_7770_ component, as the first sibling of
        // its first sibling, and must read "Inventory full" in red.
        Component inventoryFull = miner.m_7770_().getSiblings().get(0).getSiblings().get(0);
        assertEquals("Inventory full", inventoryFull.getString());
        assertEquals(ChatFormatting.RED, inventoryFull.getStyle().getColor());
        // Slot 0 is cut back to a single item, so test 5 can expect exactly one result item to
        // reach Steve on pickup.
        miner.getInventory().getStackInSlot(0).m_41764_(1);
    }

    @Test
    @Order(5)
    void pickupGivesTheItemsAndUnknownTypesAreRefused() {
        // Picking up moves the miner's stored item to Steve, so his inventory counts one result
        // item.
        host.attack(steve, miner);
        assertEquals(1, steve.m_150109_().countItem(Items.f_42594_));
        ItemStack item = holdMinionItem();
        // An unregistered minionType id makes placement at (0, 63, 0) FAIL; writing skyblock:miner
        // back lets the same stack succeed there.
        item.m_41783_().m_128359_("minionType", "skyblock:nothing");
        assertEquals(InteractionResult.FAIL, host.useItemOn(steve, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        item.m_41783_().m_128359_("minionType", "skyblock:miner");
        assertEquals(InteractionResult.SUCCESS, host.useItemOn(steve, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        miner = minion();
        // The stored items went to the player alone.
        assertEquals(1, miner.getInventory().getSlots());
        assertTrue(miner.getInventory().getStackInSlot(0).m_41619_());
    }

    @Test
    @Order(6)
    void minersAndTheirInventoriesSurviveARestart() {
        // Only the UUID is carried across the restart; the reloaded entity is looked up by it in
        // the new level.
        UUID id = miner.m_20148_();
        // One result item is stored, so the inventory check after the restart has something to
        // find.
        miner.getInventory().putItemStack(new ItemStack(Items.f_42594_));
        host.stopServer();
        host.startServer(world);
        steve = host.join("Steve");
        MinionEntity loaded = (MinionEntity) level().m_8791_(id);
        assertNotNull(loaded);
        assertEquals(steve.m_20148_(), loaded.getPartyId());
        assertEquals(1, loaded.getMinionLevel());
        assertTrue(((MinerEntity) loaded).getSourceBlock().m_60713_(Blocks.f_50069_));
        assertTrue(loaded.getResultItem().m_150930_(Items.f_42594_));
        assertTrue(loaded.getInventory().getStackInSlot(0).m_150930_(Items.f_42594_));
        // The party's first placed-minion UUID must resolve to the very instance found by the
        // miner's own UUID.
        assertSame(loaded, level().m_8791_(PartyManager.getInstance().getFromPlayer(steve).getPlacedMinions().get(0)));
        host.stopServer();
    }
}
