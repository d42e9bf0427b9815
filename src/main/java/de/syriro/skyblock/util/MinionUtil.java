/*
 * Builds minion type keys from an entity type and an item's registry key, and checks whether an
 * inventory holds enough matching items for a minion level-up requirement.
 */
package de.syriro.skyblock.util;

import de.syriro.skyblock.data.MinionLevelUpRequirement;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class MinionUtil {
    public static String getMinionType(EntityType<?> entityType, Item resultItem) {
        return getMinionType(EntityType.m_20613_(entityType).toString(), resultItem);
    }

    public static String getMinionType(String entityType, Item resultItem) {
        return String.format("%s@%s", entityType, ForgeRegistries.ITEMS.getKey(resultItem).toString());
    }

    public static boolean hasEnoughToLevelUp(MinionLevelUpRequirement requirement, Inventory inventory) {
        int count = 0;
        for (ItemStack itemStack : inventory.f_35974_) {
            if (itemStack.m_204117_(requirement.getItemType()) && ItemEnhancementUtil.isEnhanced(itemStack) == requirement.isEnhanced()) {
                // Stops at the first stack that brings the total to the amount: with an amount of
                // 64 and stacks of 40 and 30, it returns true on the second stack, since 70 ≥ 64.
                if ((count + itemStack.m_41613_()) >= requirement.getAmount()) return true;
                count += itemStack.m_41613_();
            }
        }

        // Reached when the matching items fall short or no stack matches, even if the required
        // amount is zero or less.
        return false;
    }
}
