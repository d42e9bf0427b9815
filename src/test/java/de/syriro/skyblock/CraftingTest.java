/*
 * Crafts through the test host against a running server with one joined player: a minion from
 * eight outer stacks around a centre item, rejected minion grids, and enhanced materials in a plus
 * shape. The minion case also checks name, level, owner tag, used-up counts and the party's craft
 * count, then restarts the server to read the saved message file.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syriro.skyblock.item.MinionItem;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.util.ItemEnhancementUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.agent.MixinAgent;

class CraftingTest {
    @TempDir
    static Path world;
    /**
     * Shared by every test in the class; the minion test replaces steve after its restart, so
     * tests that run later use that player.
     */
    static Host host;
    static ServerPlayer steve;

    @BeforeAll
    static void start() {
        host = Host.get();
        host.startServer(world);
        steve = host.join("Steve");
        host.tick();
    }

    @AfterAll
    static void stop() {
        host.stopServer();
    }

    /** A 3x3 grid: the pattern's non-space cells get count of the item, the centre gets centre (when not null). */
    static CraftingContainer grid(String pattern, Item item, int count, ItemStack centre) {
        // Cells are filled row by row from the pattern's nine characters; " X XXX X " fills slots
        // 1, 3, 4, 5 and 7, and centre then overwrites slot 4.
        CraftingContainer grid = new CraftingContainer(null, 3, 3);
        for (int i = 0; i < 9; i++) if (pattern.charAt(i) != ' ') grid.setItem(i, new ItemStack(item, count));
        if (centre != null) grid.setItem(4, centre);
        return grid;
    }

    @Test
    void minerMinionIsCraftedAroundAWoodenPickaxe() throws Exception {
        CraftingContainer grid = grid("XXXXXXXXX", Items.f_42594_, 12, new ItemStack(Items.f_42422_));
        ItemStack minion = host.takeCraftingResult(steve, grid);
        assertTrue(minion.m_41720_() instanceof MinionItem);
        assertEquals(1, MinionItem.getMinionLevel(minion));
        assertEquals("Cobblestone Minion (Level 1)", minion.m_41786_().getString());
        assertEquals(steve.m_20148_(), minion.m_41783_().m_128469_("minionData").m_128342_("owner"));
        // Outer slots start at 12 and keep 2, so the recipe takes 10 from each, while the single
        // centre item is used up.
        for (int i = 0; i < 9; i++) assertEquals(i == 4 ? 0 : 2, grid.m_8020_(i).m_41613_());
        PlayerParty party = PartyManager.getInstance().getFromPlayer(steve);
        // The party counts crafts under a key of minion type and result item joined by @; one
        // craft gives 1.
        assertEquals(1, party.getCraftedMinion().get("skyblock:miner@minecraft:cobblestone"));
        // Stopping writes messages.json, which must hold the unlocked notice; the server then
        // restarts and Steve rejoins so the other tests find a running server.
        host.stopServer();
        assertTrue(Files.readString(world.resolve("skyblock/messages.json")).contains("skyblock.entity.minion.levelup.unlocked"));
        host.startServer(world);
        steve = host.join("Steve");
        host.tick();
        // Building a ResultSlot and an anonymous Screen loads both classes, after which
        // MixinAgent.FAILURES must be empty.
        new ResultSlot(steve, grid, grid, 0, 0, 0);
        new Screen(null) { };
        assertEquals(java.util.List.of(), MixinAgent.FAILURES);
    }

    @Test
    void minerRecipeRules() {
        // Every cell holds 10 except slot 2 with 9, so one short slot is enough to give no result.
        CraftingContainer shortSlot = grid("XXXXXXXXX", Items.f_42594_, 10, new ItemStack(Items.f_42422_));
        shortSlot.setItem(2, new ItemStack(Items.f_42594_, 9));
        assertTrue(host.craftingResult(shortSlot).m_41619_());
        assertTrue(host.craftingResult(grid("XXXXXXXXX", Items.f_42594_, 10, new ItemStack(Items.f_42390_))).m_41619_());
        assertTrue(host.craftingResult(grid("XXXXXXXXX", Items.f_42416_, 10, new ItemStack(Items.f_42422_))).m_41619_());
        CraftingContainer mixed = grid("XXXXXXXXX", Items.f_42594_, 10, new ItemStack(Items.f_42422_));
        mixed.setItem(8, new ItemStack(Items.f_41832_, 10));
        assertTrue(host.craftingResult(mixed).m_41619_());
    }

    @Test
    void materialsAreEnhancedInTheirPattern() {
        CraftingContainer grid = grid(" X XXX X ", Items.f_42416_, 32, null);
        ItemStack enhanced = host.takeCraftingResult(steve, grid);
        assertTrue(ItemEnhancementUtil.isEnhanced(enhanced) && enhanced.m_150930_(Items.f_42416_));
        assertEquals("Enhanced Iron Ingot", enhanced.m_41786_().getString());
        assertTrue(enhanced.m_41783_().m_128441_("Enchantments"));
        // Each of the five cells held 32 and all end empty, so the recipe takes 32 per cell; 31
        // per cell, or an extra corner cell, gives nothing.
        for (int i = 0; i < 9; i++) assertTrue(grid.m_8020_(i).m_41619_());

        assertTrue(host.craftingResult(grid(" X XXX X ", Items.f_42416_, 31, null)).m_41619_());
        assertTrue(host.craftingResult(grid("XX XXX X ", Items.f_42416_, 32, null)).m_41619_());
        // Five enhanced stacks in the same plus shape craft an enhanced item of another type.
        CraftingContainer blocks = new CraftingContainer(null, 3, 3);
        for (int i : new int[]{1, 3, 4, 5, 7}) blocks.setItem(i, ItemEnhancementUtil.enhanceItemStack(new ItemStack(Items.f_42416_, 32)));
        ItemStack block = host.craftingResult(blocks);
        assertTrue(block.m_150930_(Items.f_41913_) && ItemEnhancementUtil.isEnhanced(block));
    }
}
