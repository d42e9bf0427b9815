/*
 * Lets crafting recipes that implement IModifiedCraftingAmount take extra items from chosen grid
 * slots when the result is taken. Two hooks on ResultSlot.onTake work as a pair through the shared
 * recipeData field. The first runs where onTake calls getRemainingItemsFor and records the
 * matching recipe if it implements the interface. The second runs when onTake returns and applies
 * the extra removal to each listed slot.
 */
package de.syriro.skyblock.mixin;

import de.syriro.skyblock.recipe.IModifiedCraftingAmount;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public class MixinResultSlot {
    /**
     * The target slot's CraftingContainer; both hooks use it, one to match the recipe and one to
     * change slots.
     */
    @Shadow
    @Final
    private CraftingContainer f_40162_;
    /**
     * Written by onTake and read by afterTake on the same slot instance; it is reassigned on every
     * take, so a value never carries over to a later take.
     */
    private Optional<IModifiedCraftingAmount> recipeData = Optional.empty();

    @Inject(method = "onTake", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/crafting/RecipeManager;getRemainingItemsFor(Lnet/minecraft/world/item/crafting/RecipeType;Lnet/minecraft/world/Container;Lnet/minecraft/world/level/Level;)Lnet/minecraft/core/NonNullList;"))
    public void onTake(Player player, ItemStack stack, CallbackInfo ci) {
        // Becomes empty when no crafting recipe matches the container or the match does not
        // implement the interface, so afterTake then does nothing.
        recipeData = player.f_19853_.m_7465_().m_44015_(RecipeType.f_44107_, f_40162_, player.f_19853_)
                // Only handle modified crafting recipes
                .filter(craftingRecipe -> craftingRecipe instanceof IModifiedCraftingAmount)
                // Map unknown CraftingRecipe to IModifiedCraftingAmount because of Java's generic system
                .map(craftingRecipe -> (IModifiedCraftingAmount) craftingRecipe);
    }

    /**
     * Runs after the rest of onTake. For example, with slots() returning 0 and 4 and
     * additionalRemovedAmount 2, each of those two slots that is not air gets m_7407_(i, 2).
     */
    @Inject(method = "onTake", at = @At("RETURN"))
    public void afterTake(Player player, ItemStack stack, CallbackInfo ci) {
        // If the current recipe has a modified amount
        recipeData.ifPresent(data -> {
            // Iterate Crafting Slots of recipe
            for (int i : data.slots()) {
                // Don't modify air
                if (!f_40162_.m_8020_(i).m_41619_()) {
                    // Remove additional amount
                    f_40162_.m_7407_(i, data.additionalRemovedAmount());
                }
            }
        });
    }
}
