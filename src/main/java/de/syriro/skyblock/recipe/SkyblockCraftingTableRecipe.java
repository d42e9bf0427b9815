/*
 * Base for the mod's custom crafting-table recipes: the size check accepts only a full grid,
 * returning true solely when width and height are both 3.
 */
package de.syriro.skyblock.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CustomRecipe;

public abstract class SkyblockCraftingTableRecipe extends CustomRecipe {
    public SkyblockCraftingTableRecipe(ResourceLocation pId) {
        super(pId);
    }

    @Override
    public boolean m_8004_(int pWidth, int pHeight) {
        return pWidth == 3 && pHeight == 3;
    }
}
