/*
 * Works the minion screen through the test host with an owner, Steve, and a second player: minions
 * are spawned by chat command, opened by interacting and worked by clicking the screen's widgets.
 * It covers who may open a minion, shift-click moves, the collect-all button, and levelling up
 * with its tooltip, cost, refusal of enhanced items, screen update and a reconnect, ending with
 * the saved messages.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.client.gui.MinionInventoryScreen;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.util.ItemEnhancementUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class MinionScreenTest {
    @TempDir
    static Path world;
    static Host host;
    static ServerPlayer steve, guest;

    @BeforeAll
    static void start() {
        host = Host.get();
        host.startServer(world);
        steve = host.join("Steve");
        guest = host.join("Guest");
        host.tick();
    }

    static MinionEntity spawn(int x) {
        // The filter matches on x alone, so each test spawns at its own x, 0 or 20, and finds only
        // its own minion.
        host.chat(steve, "/minion miner spawn minecraft:cobblestone minecraft:stone " + x + " 64 0");
        return (MinionEntity) host.getServer().m_129783_().getAllEntities().stream().filter(e -> e instanceof MinionEntity m && m.m_20183_().m_123341_() == x).findFirst().orElseThrow();
    }

    static MinionInventoryScreen open(MinionEntity minion) {
        assertEquals(InteractionResult.SUCCESS, host.interact(steve, minion));
        host.tick();
        // Reads the client's current screen after one tick; the cast fails if interacting opened
        // anything else.
        return (MinionInventoryScreen) Minecraft.m_91087_().f_91080_;
    }

    static void give(int count, boolean enhanced) {
        steve.m_150109_().f_35974_.clear();
        // Clears the main list and refills from index 0 in stacks of at most 64, so 164 gives 64,
        // 64 and 36 in indexes 0 to 2.
        for (int i = 0; count > 0; i++, count -= 64) {
            ItemStack stack = new ItemStack(Items.f_42594_, Math.min(64, count));
            steve.m_150109_().f_35974_.set(i, enhanced ? ItemEnhancementUtil.enhanceItemStack(stack) : stack);
        }
    }

    static void click(MinionInventoryScreen screen, int widget) {
        AbstractWidget button = screen.getWidgets().get(widget);
        // Clicks one pixel inside the widget's corner, then ticks so the request it sends is
        // handled; widget 0 is level up and widget 1 collect all.
        screen.mouseClicked(button.f_93620_ + 1, button.f_93621_ + 1, 0);
        host.tick();
    }

    @Test
    void ownMinionOpensItsScreenAndHandsOutItsItems() {
        MinionEntity minion = spawn(0);
        minion.getInventory().putItemStack(new ItemStack(Items.f_42594_, 3));
        // The guest gets PASS and keeps its own inventory menu, and the owner gets PASS too while
        // sneaking.
        assertEquals(InteractionResult.PASS, host.interact(guest, minion));
        assertSame(guest.inventoryMenu, guest.f_36096_);
        steve.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, host.interact(steve, minion));
        steve.setShiftKeyDown(false);

        MinionInventoryScreen screen = open(minion);
        MinionMenu menu = (MinionMenu) steve.f_36096_;
        // 36 player slots plus the one storage slot of level 1; after level 2 the count is 39,
        // with 3 storage slots.
        assertEquals(37, screen.m_6262_().f_38839_.size());
        assertEquals(2, screen.getWidgets().size());
        assertFalse(menu.m_38853_(36).m_5857_(new ItemStack(Items.f_42594_)));

        steve.m_150109_().f_35974_.clear();
        // Menu slot 36 is the minion's slot; its 3 items land in index 9 of the player's list, and
        // moving menu slot 9 back out puts them in index 0.
        menu.quickMove(steve, 36);
        assertEquals(3, steve.m_150109_().countItem(Items.f_42594_));
        assertTrue(minion.getInventory().getStackInSlot(0).m_41619_());
        assertEquals(3, steve.m_150109_().f_35974_.get(9).m_41613_());
        menu.quickMove(steve, 9);
        assertEquals(3, steve.m_150109_().f_35974_.get(0).m_41613_());

        minion.getInventory().putItemStack(new ItemStack(Items.f_42594_, 5));
        click(screen, 1);
        // The 3 moved earlier plus the 5 collected give 8.
        assertEquals(8, steve.m_150109_().countItem(Items.f_42594_));
        assertTrue(minion.getInventory().getStackInSlot(0).m_41619_());

        // With the main inventory full, a shift-click goes to the hotbar.
        for (int i = 9; i < 36; i++) steve.m_150109_().f_35974_.set(i, new ItemStack(Items.f_41830_, 64));
        minion.getInventory().putItemStack(new ItemStack(Items.f_42594_, 2));
        menu.quickMove(steve, 36);
        // Index 0 still holds the 3 moved there earlier, and the 2 merge into it to make 5.
        assertEquals(5, steve.m_150109_().f_35974_.get(0).m_41613_());
        assertTrue(minion.getInventory().getStackInSlot(0).m_41619_());
    }

    @Test
    void levelUpPaysTheRequirementAndUpdatesTheScreen() throws Exception {
        MinionEntity minion = spawn(20);
        MinionInventoryScreen screen = open(minion);
        AbstractWidget levelUp = screen.getWidgets().get(0);

        give(100, false);
        // Hovering the level-up widget records its tooltip: 100 of 160 shows the requirement in
        // red, and the click leaves level and items unchanged.
        screen.m_6305_(new PoseStack(), levelUp.f_93620_ + 1, levelUp.f_93621_ + 1, 0);
        assertEquals("Level up", screen.lastTooltip.get(0).getString());
        Component requirement = screen.lastTooltip.get(1);
        assertEquals("160 Cobblestone", requirement.getString());
        assertEquals(ChatFormatting.RED, requirement.getStyle().getColor());
        click(screen, 0);
        assertEquals(1, minion.getMinionLevel());
        assertEquals(100, steve.m_150109_().countItem(Items.f_42594_));

        // Enhanced items do not count toward this requirement, so 160 of them leave the level at
        // 1.
        give(160, true);
        click(screen, 0);
        assertEquals(1, minion.getMinionLevel());

        give(164, false);
        screen.m_6305_(new PoseStack(), levelUp.f_93620_ + 1, levelUp.f_93621_ + 1, 0);
        assertEquals(ChatFormatting.DARK_GREEN, screen.lastTooltip.get(1).getStyle().getColor());
        // 164 covers the 160, shown in dark green, and 4 remain after paying.
        click(screen, 0);
        assertEquals(2, minion.getMinionLevel());
        assertEquals(4, steve.m_150109_().countItem(Items.f_42594_));
        assertEquals("Stone Minion (Level 2)", screen.getTitle().getString());
        assertEquals(39, screen.m_6262_().f_38839_.size());
        screen.tick();

        // After a reconnect the update reaches the new client level too.
        host.leave(steve);
        steve = host.join("Steve");
        screen = open(minion);
        // The next level asks 320, and the client-side capability must now hold the very inventory
        // object the reopened screen shows.
        give(320, false);
        click(screen, 0);
        assertEquals(3, minion.getMinionLevel());
        assertSame(screen.m_6262_().getMinionInventory(), MinionInventoryCapability.getFrom(Minecraft.m_91087_().f_91073_).resolve().orElseThrow().getInventoryOf(minion.m_20148_()).orElseThrow());

        host.stopServer();
        String messages = Files.readString(world.resolve("skyblock/messages.json"));
        assertTrue(messages.contains("skyblock.entity.minion.levelup.message.success"), messages);
        // The stored messages are component JSON inside JSON strings, hence the escaped quotes; 60
        // is 160 minus the 100 held at the first try, and 160 comes from the try with only
        // enhanced items.
        assertTrue(messages.contains("{\\\"translate\\\":\\\"skyblock.entity.minion.levelup.missing.items\\\",\\\"with\\\":[60]"), messages);
        assertTrue(messages.contains("\\\"with\\\":[160]"), messages);
    }
}
