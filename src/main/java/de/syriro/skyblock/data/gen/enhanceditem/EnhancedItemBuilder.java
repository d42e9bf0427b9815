/*
 * Builds one lazily encoded JSON entry for data generation from an input stack, an output stack
 * and an optional three-row slot pattern. The of factories turn any Item argument into a stack
 * with m_7968_, and itemPerSlot and pattern adjust the builder before build wraps everything in an
 * EnhanceableItem for the consumer.
 */
package de.syriro.skyblock.data.gen.enhanceditem;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import de.syriro.skyblock.data.EnhanceableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EnhancedItemBuilder {
    /**
     * The constructor stores this reference without copying it, so itemPerSlot changes the very
     * stack the caller passed in.
     */
    private final ItemStack nonEnhancedItem;
    private final ItemStack enhancedItem;
    private final List<String> pattern = new ArrayList<>();
    /**
     * This stays false until pattern runs, and build then falls back to the default layout.
     */
    private boolean customPattern = false;

    public EnhancedItemBuilder(ItemStack nonEnhancedItem, ItemStack enhancedItem) {
        this.enhancedItem = enhancedItem;
        this.nonEnhancedItem = nonEnhancedItem;
    }

    public static EnhancedItemBuilder of(ItemStack nonEnhancedItem, ItemStack enhancedItem) {
        return new EnhancedItemBuilder(nonEnhancedItem, enhancedItem);
    }

    public static EnhancedItemBuilder of(Item nonEnhancedItem, ItemStack enhancedItem) {
        return of(nonEnhancedItem.m_7968_(), enhancedItem);
    }

    public static EnhancedItemBuilder of(Item nonEnhancedItem, Item enhancedItem) {
        return of(nonEnhancedItem, enhancedItem.m_7968_());
    }

    public static EnhancedItemBuilder of(ItemStack nonEnhancedItem, Item enhancedItem) {
        return of(nonEnhancedItem, enhancedItem.m_7968_());
    }

    public EnhancedItemBuilder itemPerSlot(int amount) {
        // This calls m_41764_ with amount on the stored input stack in place, so
        // getNonEnhancedItem shows the change.
        nonEnhancedItem.m_41764_(amount);
        return this;
    }

    /**
     * Define a custom pattern for the enhancing gui.
     * Every non-space character marks a used slot.
     */
    public EnhancedItemBuilder pattern(String row1, String row2, String row3) {
        // A row may be shorter than three characters and only longer rows are rejected, with every
        // check done before any state changes.
        if (row1.length() > 3) throw new IllegalStateException("Exception while creating custom enhancement pattern. Row 1 is invalid");
        if (row2.length() > 3) throw new IllegalStateException("Exception while creating custom enhancement pattern. Row 2 is invalid");
        if (row3.length() > 3) throw new IllegalStateException("Exception while creating custom enhancement pattern. Row 3 is invalid");

        // Every non-space character becomes X, so "A B" turns into "X X" and only the slot
        // positions survive.
        String regex = "[^ ]";
        row1 = row1.replaceAll(regex, "X");
        row2 = row2.replaceAll(regex, "X");
        row3 = row3.replaceAll(regex, "X");

        customPattern = true;
        // Only one pattern can be stored. The first call sees size 0 and adds three rows, while a
        // second call sees size 3, so 3 + 1 > 3 throws.
        if (pattern.size() + 1 > 3)
            throw new IllegalStateException("Exception while creating custom enhancement pattern. Can not add more than 3 rows");

        pattern.add(row1);
        pattern.add(row2);
        pattern.add(row3);
        return this;
    }

    public void build(ResourceLocation location, BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        // The default rows " X ", "XXX", " X " use five slots.
        EnhanceableItem item = new EnhanceableItem(nonEnhancedItem, enhancedItem, customPattern ? pattern : List.of(" X ", "XXX", " X "));
        // Encoding waits until the supplier is called, and a failure at that point throws with the
        // item's text.
        consumer.accept(location, () -> EnhanceableItem.CODEC.encodeStart(JsonOps.INSTANCE, item).result()
                .orElseThrow(() -> new IllegalStateException("Can't convert EnhanceableItem to JSON Element. " + item)));
    }

    public ItemStack getNonEnhancedItem() {
        return nonEnhancedItem;
    }

    public ItemStack getEnhancedItem() {
        return enhancedItem;
    }
}
