// Stand-in for Minecraft's Slot: one container index shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int f_40219_;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public void m_5852_(ItemStack stack) {
        container.setItem(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.setChanged();
    }

    public ItemStack remove(int amount) {
        return container.m_7407_(slot, amount);
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public boolean m_150651_(Player player) {
        return mayPickup(player) && m_5857_(m_7993_());
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    public boolean m_6659_() {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        // Caps at a fixed 64 here; Minecraft caps at the container's own maximum stack size, 64 by
        // default.
        return Math.min(64, stack.getMaxStackSize());
    }
}
