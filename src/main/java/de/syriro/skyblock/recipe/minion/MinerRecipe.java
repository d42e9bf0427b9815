package de.syriro.skyblock.recipe.minion;

import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.recipe.IModifiedCraftingAmount;
import de.syriro.skyblock.recipe.SkyblockCraftingTableRecipe;
import de.syriro.skyblock.registry.SkyblockEntityTypes;
import de.syriro.skyblock.registry.SkyblockItems;
import de.syriro.skyblock.registry.SkyblockRecipeSerializer;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Wooden pickaxe in the centre slot 4, with the same item in the other eight slots, each reaching
 * at least 10. The item must also be the result of a "skyblock:miner" minion definition.
 */
public class MinerRecipe extends SkyblockCraftingTableRecipe implements IModifiedCraftingAmount {
    private final Ingredient WOODEN_PICKAXE = Ingredient.m_43929_(Items.f_42422_);

    public MinerRecipe(ResourceLocation pId) {
        super(pId);
    }

    /**
     * @param pContainer the contents of the crafting grid
     * @param pLevel     the world
     * @return true if the provided crafting grid contains a valid recipe
     */
    public boolean matches(CraftingContainer pContainer, Level pLevel) {
        //Match middle slot agains a wooden pickaxe
        if (!WOODEN_PICKAXE.test(pContainer.m_8020_(4))) return false;
        //Match if there is an item in the 0 slot
        if (pContainer.m_8020_(0).m_41619_()) return false;

        //Match slots against slot 0
        var otherItems = Ingredient.m_43927_(pContainer.m_8020_(0));
        // Slot 0 is in the list too, so it must also reach 10 rather than only seed the
        // ingredient. Slot 4 is left out because the pickaxe check covers it. These eight indices
        // equal slots().
        for (ItemStack stack : List.of(pContainer.m_8020_(0), pContainer.m_8020_(1), pContainer.m_8020_(2), pContainer.m_8020_(3), pContainer.m_8020_(5), pContainer.m_8020_(6), pContainer.m_8020_(7), pContainer.m_8020_(8))) {
            if (otherItems.test(stack) && stack.m_41613_() >= 10) continue;
            return false;
        }

        //Match Miner Minion Definitions
        return SkyblockData.getMinionDefinitions().stream()
                .filter(minionDefinition -> minionDefinition.getType().equals(new ResourceLocation("skyblock", "miner")))
                .anyMatch(minionDefinition -> otherItems.test(minionDefinition.getResult()));
    }

    /**
     * Creates a new instance of this Recipes result
     *
     * @param pContainer the contents of the crafting grid
     */
    public ItemStack assemble(CraftingContainer pContainer) {
        // The copy keeps later use of targetItem apart from the grid stack.
        var targetItem = pContainer.m_8020_(0).m_41777_();
        //Get the Minion definition from the container
        var definition = SkyblockData.getMinionDefinitions().stream()
                .filter(minionDefinition -> minionDefinition.getType().equals(new ResourceLocation("skyblock", "miner")))
                .filter(minionDefinition -> Ingredient.m_43927_(targetItem).test(minionDefinition.getResult()))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Found Minion Definition but could not load it."));

        //Create Minion Item Stack
        var tag = new CompoundTag();
        //Put entity Type
        tag.m_128359_("minionType", EntityType.m_20613_(SkyblockEntityTypes.MINER_ENTITY_TYPE.get()).toString());
        //Create entity Data
        var entityData = new CompoundTag();
        // The source block and target item are taken from the definition, not from the grid stack.
        entityData.m_128365_("sourceBlock", NbtUtils.m_129202_(definition.getSourceBlock()));
        entityData.m_128362_("owner", Util.f_137441_);
        // A fresh minion starts at level 1, the same 1 passed to the display name below.
        entityData.m_128405_("level", 1);
        entityData.m_128365_("targetItem", definition.getResult().m_41739_(new CompoundTag()));
        entityData.m_128379_("CanPickUpLoot", false);
        entityData.m_128379_("PersistenceRequired", true);
        entityData.m_128379_("LeftHanded", false);
        entityData.m_128379_("NoAI", false);
        entityData.m_128350_("AbsorptionAmount", 0);
        entityData.m_128376_("HurtTime", (short) 0);
        entityData.m_128376_("DeathTime", (short) 0);
        entityData.m_128405_("HurtByTimestamp", 0);
        tag.m_128365_("minionData", entityData);

        //Create the result and set the tag
        var result = new ItemStack(SkyblockItems.MINION_ITEM.get());
        result.m_41751_(tag);
        // The translation key receives the target item's m_41786_ value and the level 1 as
        // arguments.
        result.m_41714_(Component.m_237110_("skyblock.item.minon.name", targetItem.m_41786_(), 1));
        return result;
    }

    /**
     * @return the serializer to use for this recipe
     */
    @Override
    public RecipeSerializer<?> m_7707_() {
        return SkyblockRecipeSerializer.MINER_RECIPE_SERIALIZER.get();
    }

    @Override
    public int[] slots() {
        // The eight non-centre slots, identical to those matches checks; the pickaxe slot 4 is
        // excluded.
        return new int[]{0, 1, 2, 3, 5, 6, 7, 8};
    }

    @Override
    public int additionalRemovedAmount() {
        return 9;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container) {
        return assemble(container);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        return matches(container, level);
    }
}
