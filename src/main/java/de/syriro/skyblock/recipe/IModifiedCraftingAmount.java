/*
 * Implemented by recipes to report grid slot indices and an additional removed amount.
 */
package de.syriro.skyblock.recipe;

public interface IModifiedCraftingAmount {
    int[] slots();

    int additionalRemovedAmount();
}
