/*
 * Holds a pair of item stacks, one plain and one enhanced, together with a list of pattern
 * strings, plus the codec that reads them under the keys nonEnhancedItem, enhancedItem and
 * pattern. SkyblockData loads these through a CodecJsonDataManager.
 */
package de.syriro.skyblock.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class EnhanceableItem {
    /**
     * All three keys are required. The group order must match the constructor's parameter order,
     * because EnhanceableItem::new receives the decoded values in that order.
     */
    public static final Codec<EnhanceableItem> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    ItemStack.f_41582_.fieldOf("nonEnhancedItem").forGetter(EnhanceableItem::getNonEnhancedItem),
                    ItemStack.f_41582_.fieldOf("enhancedItem").forGetter(EnhanceableItem::getEnhancedItem),
                    Codec.STRING.listOf().fieldOf("pattern").forGetter(EnhanceableItem::getPattern)
            ).apply(inst, EnhanceableItem::new)
    );
    private final ItemStack nonEnhancedItem;
    private final ItemStack enhancedItem;
    private final List<String> pattern;

    @Override
    public String toString() {
        return "EnhanceableItem(nonEnhancedItem=" + getNonEnhancedItem() + ", enhancedItem=" + getEnhancedItem()
                + ", pattern=" + getPattern() + ")";
    }

    public EnhanceableItem(ItemStack nonEnhancedItem, ItemStack enhancedItem, List<String> pattern) {
        this.nonEnhancedItem = nonEnhancedItem;
        this.enhancedItem = enhancedItem;
        this.pattern = pattern;
    }

    /**
     * Returns the stored stack object itself, so changing the returned stack changes this
     * definition.
     */
    public ItemStack getNonEnhancedItem() {
        return nonEnhancedItem;
    }

    public ItemStack getEnhancedItem() {
        return enhancedItem;
    }

    public List<String> getPattern() {
        return pattern;
    }
}
