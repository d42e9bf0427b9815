// Stand-in for Minecraft's CraftingContainer: the crafting grid; reading past its size gives the empty stack.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class CraftingContainer extends SimpleContainer {
    public CraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
    }
}
