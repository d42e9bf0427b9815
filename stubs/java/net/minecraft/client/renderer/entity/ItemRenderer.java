// Stand-in for Minecraft's ItemRenderer: records GUI item draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public ItemStack lastGuiItem = ItemStack.f_41583_;

    public void m_115123_(ItemStack stack, int x, int y) {
        lastGuiItem = stack;
    }
}
