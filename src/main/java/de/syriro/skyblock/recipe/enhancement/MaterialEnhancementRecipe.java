package de.syriro.skyblock.recipe.enhancement;

import de.syriro.skyblock.data.EnhanceableItem;
import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.recipe.IModifiedCraftingAmount;
import de.syriro.skyblock.recipe.SkyblockCraftingTableRecipe;
import de.syriro.skyblock.registry.SkyblockRecipeSerializer;
import de.syriro.skyblock.util.ItemEnhancementUtil;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Every non-space pattern cell must hold the same item as the first occupied slot. The pattern and
 * required amount come from the first matching SkyblockData enhanceable item.
 */
public class MaterialEnhancementRecipe extends SkyblockCraftingTableRecipe implements IModifiedCraftingAmount {
    public MaterialEnhancementRecipe(ResourceLocation pId) {
        super(pId);
    }

    /**
     * @param pContainer the contents of the crafting grid
     * @param pLevel     the world
     * @return true if the provided crafting grid contains a valid recipe
     */
    public boolean matches(CraftingContainer pContainer, Level pLevel) {
        //Find item in crafting grid
        var foundStack = ItemStack.f_41583_;
        for (int i = 0; i < pContainer.m_6643_(); i++) {
            ItemStack stack = pContainer.m_8020_(i);
            if (!stack.m_41619_()) {
                foundStack = stack;
                break;
            }
        }

        //Return false if no item was found
        if (foundStack.m_41619_()) return false;

        //Load item or block for matching
        var itemCheck = Ingredient.m_43927_(foundStack);

        //Find matching EnhanceableItem or return false
        Optional<EnhanceableItem> optionalEnhanceableItem = getEnhancedItemRecipeFromContainer(pContainer);
        // The lookup scans the grid again, so the first occupied slot decides both the entry and
        // itemCheck.
        if (optionalEnhanceableItem.isEmpty()) return false;
        else {
            var enhanceableItem = optionalEnhanceableItem.get();
            //Validate recipe
            for (int i = 0; i < pContainer.m_6643_(); i++) {
                // Slot i maps to pattern row i / 3 and column i % 3; for example, slot 5 is row 1,
                // column 2. The pattern needs 3 rows of 3 characters or get/charAt throws.
                int slotInRow = i % 3;
                var stackInSlot = pContainer.m_8020_(i);
                String patternInRow = enhanceableItem.getPattern().get(i / 3);
                // Each filled cell must reach the m_41613_ value of the entry's non-enhanced item,
                // not just 1.
                if (!matchesPattern(patternInRow, slotInRow, stackInSlot, itemCheck, enhanceableItem.getNonEnhancedItem().m_41613_())) {
                    return false;
                }
            }
            return true;
        }
    }

    private boolean matchesPattern(String patternInRow, int charIndex, ItemStack currentStack, Ingredient itemCheck, int requiredCount) {
        char rowValue = patternInRow.charAt(charIndex);
        // A space demands an empty slot, so stray items in blank cells fail the recipe.
        if (rowValue == ' ') {
            return currentStack.m_41619_();
        } else if (!itemCheck.test(currentStack)) {
            return false;
        } else return currentStack.m_41613_() >= requiredCount;
    }

    /**
     * Creates a new instance of this Recipes result
     *
     * @param pContainer the contents of the crafting grid
     */
    public ItemStack assemble(CraftingContainer pContainer) {
        // With no matching entry the result is f_41583_, still passed through m_41777_.
        return getEnhancedItemRecipeFromContainer(pContainer)
                .map(EnhanceableItem::getEnhancedItem)
                .map(ItemEnhancementUtil::enhanceItemStack)
                .orElse(ItemStack.f_41583_).m_41777_();
    }

    private Optional<EnhanceableItem> getEnhancedItemRecipeFromContainer(CraftingContainer container) {
        //Find item in crafting grid
        var foundStack = ItemStack.f_41583_;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                foundStack = stack;
                break;
            }
        }

        //Return an empty Optional if no item was found
        if (foundStack.m_41619_()) return Optional.empty();

        //Load item or block for matching
        var itemCheck = Ingredient.m_43927_(foundStack);

        //Find matching EnhanceableItem or return an empty Optional
        var finalFoundStack = foundStack;
        return SkyblockData.getEnhanceableItems().stream()
                .filter(enhanceableItem -> itemCheck.test(enhanceableItem.getNonEnhancedItem()))
                .filter(enhanceableItem -> ItemEnhancementUtil.isEnhanced(enhanceableItem.getNonEnhancedItem()) == ItemEnhancementUtil.isEnhanced(finalFoundStack))
                .findFirst();
    }

    /**
     * @return the serializer to use for this recipe
     */
    @Override
    public RecipeSerializer<?> m_7707_() {
        return SkyblockRecipeSerializer.MATERIAL_ENHANCEMENT_RECIPE_SERIALIZER.get();
    }

    @Override
    public int[] slots() {
        return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    }

    @Override
    public int additionalRemovedAmount() {
        return 31;
    }

    /**
     * Both overrides only forward, so matches and assemble hold all the logic.
     */
    @Override
    public ItemStack m_5874_(CraftingContainer container) {
        return assemble(container);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
