// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container);

    boolean m_8004_(int width, int height);

    RecipeSerializer<?> m_7707_();

    RecipeType<?> getType();

    ResourceLocation getId();

    default NonNullList<ItemStack> getRemainingItems(C container) {
        // Every slot gets the empty stack here, whereas Minecraft returns each item's crafting
        // remainder, such as an empty bucket.
        return NonNullList.withSize(container.m_6643_(), ItemStack.f_41583_);
    }
}
