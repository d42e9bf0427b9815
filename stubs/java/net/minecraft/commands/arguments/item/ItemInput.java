// Stand-in for Minecraft's ItemInput: a parsed item id.
package net.minecraft.commands.arguments.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemInput(Item item) {
    public ItemStack m_120980_(int count, boolean checkSize) {
        return new ItemStack(item, count);
    }
}
