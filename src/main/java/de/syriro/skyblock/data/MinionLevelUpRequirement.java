/*
 * Describes what a minion level-up requires: an item tag, an amount and whether the items must be
 * enhanced. The codec decodes the tag with the codec that TagKey.m_203877_ builds for the item
 * registry key, and sets enhanced to false when that key is absent. The of factories wrap a new
 * requirement in an Optional for callers that expect one.
 */
package de.syriro.skyblock.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import lombok.Getter;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

@Getter
public class MinionLevelUpRequirement {
    public static final Codec<MinionLevelUpRequirement> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    TagKey.m_203877_(ForgeRegistries.ITEMS.getRegistryKey()).fieldOf("itemType").forGetter(MinionLevelUpRequirement::getItemType),
                    Codec.INT.fieldOf("amount").forGetter(MinionLevelUpRequirement::getAmount),
                    Codec.BOOL.optionalFieldOf("enhanced", false).forGetter(MinionLevelUpRequirement::isEnhanced)
            ).apply(inst, MinionLevelUpRequirement::new)
    );
    private final TagKey<Item> itemType;
    private final int amount;
    /**
     * Lombok names this getter isEnhanced, which is the getter the codec refers to.
     */
    private final boolean enhanced;

    /**
     * Shortcut with enhanced set to false; for example, of(tag, 32) builds the same requirement as
     * of(tag, 32, false).
     */
    public static Optional<MinionLevelUpRequirement> of(TagKey<Item> item, int amount) {
        return of(item, amount, false);
    }

    public static Optional<MinionLevelUpRequirement> of(TagKey<Item> item, int amount, boolean enhanced) {
        return Optional.of(new MinionLevelUpRequirement(item, amount, enhanced));
    }

    public MinionLevelUpRequirement(TagKey<Item> itemType, int amount, boolean enhanced) {
        this.itemType = itemType;
        this.amount = amount;
        this.enhanced = enhanced;
    }
}
