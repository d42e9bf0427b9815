// Stand-in for Minecraft's Container: indexed item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    ItemStack m_7407_(int slot, int amount);

    void setItem(int slot, ItemStack stack);

    /**
     * The game's Container leaves this and isEmpty abstract.
     */
    default void setChanged() {
    }

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
}
