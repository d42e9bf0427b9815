/*
 * Registers the two recipe serializers under skyblock. Each is a simple serializer that builds its
 * recipe from the recipe id alone, so the recipes read no extra data. MaterialEnhancementRecipe
 * and MinerRecipe return these entries from their serializer getter, so this register must be
 * attached to the mod event bus.
 */
package de.syriro.skyblock.registry;

import de.syriro.skyblock.recipe.enhancement.MaterialEnhancementRecipe;
import de.syriro.skyblock.recipe.minion.MinerRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SkyblockRecipeSerializer {
    private static final DeferredRegister<RecipeSerializer<?>> registry = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "skyblock");
    /**
     * The id passed to the factory becomes the MinerRecipe's id. The recipe's content comes from
     * its own code, not from the recipe file.
     */
    public static final RegistryObject<RecipeSerializer<MinerRecipe>> MINER_RECIPE_SERIALIZER = SkyblockRecipeSerializer.registry.register("miner_recipe_serializer", () -> new SimpleRecipeSerializer<>(MinerRecipe::new));
    public static final RegistryObject<RecipeSerializer<MaterialEnhancementRecipe>> MATERIAL_ENHANCEMENT_RECIPE_SERIALIZER = SkyblockRecipeSerializer.registry.register("material_enhancement_recipe_serializer", () -> new SimpleRecipeSerializer<>(MaterialEnhancementRecipe::new));

    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }
}
