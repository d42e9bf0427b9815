/*
 * Assembles a minion definition from a type, a source block state, a target stack and numbered
 * levels, then emits it as lazily encoded JSON for data generation. Every miner factory funnels
 * into miner(ItemStack, BlockState) with type skyblock:miner. addLevel and nextLevel fill a
 * level-keyed sorted map, and build turns it into an ordered list inside a MinionDefinition, which
 * it hands to the consumer with its location.
 */
package de.syriro.skyblock.data.gen.minion;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import de.syriro.skyblock.data.MinionDefinition;
import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.MinionLevelUpRequirement;

import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class MinionDefinitionBuilder {
    private final ResourceLocation type;
    private final BlockState sourceBlock;
    private final ItemStack target;
    /**
     * The map is sorted ascending by level, so build lists levels in level order however they were
     * added. Adding 3 and then 1 yields [1, 3].
     */
    private final TreeMap<Integer, MinionLevelDefinition> levelDefinitions;

    public MinionDefinitionBuilder(ResourceLocation type, BlockState sourceBlock, ItemStack target) {
        this.levelDefinitions = new TreeMap<>(Integer::compareTo);

        this.type = type;
        this.sourceBlock = sourceBlock;
        this.target = target;
    }

    public static MinionDefinitionBuilder miner(ItemStack result, BlockState sourceBlock) {
        return new MinionDefinitionBuilder(new ResourceLocation("skyblock", "miner"), sourceBlock, result);
    }

    public static MinionDefinitionBuilder miner(Item item, BlockState sourceBlock) {
        return miner(item.m_7968_(), sourceBlock);
    }

    public static MinionDefinitionBuilder miner(Item item, Block sourceBlock) {
        return miner(item, sourceBlock.m_49966_());
    }

    public static MinionDefinitionBuilder miner(Block block) {
        // The result is whatever m_5456_ gives for the block, and the source is the block itself,
        // converted through m_49966_ in the next overload.
        return miner(block.m_5456_(), block);
    }

    public static MinionDefinitionBuilder miner(ItemStack result, Block sourceBlock) {
        return miner(result, sourceBlock.m_49966_());
    }

    public MinionDefinitionBuilder addLevel(int level, int storageSlots, long workDurationInTicks) {
        return this.addLevel(level, storageSlots, workDurationInTicks, Optional.empty());
    }

    public MinionDefinitionBuilder addLevel(int level, int storageSlots, long workDurationInTicks, Optional<MinionLevelUpRequirement> requirement) {
        // Each level number may appear only once, and the error names the target's item key rather
        // than the level.
        if (this.levelDefinitions.containsKey(level)) {
            throw new IllegalStateException("Duplicate level entry in " + ForgeRegistries.ITEMS.getKey(target.m_41720_()).toString());
        }

        this.levelDefinitions.put(level, new MinionLevelDefinition(level, storageSlots, workDurationInTicks, requirement));
        return this;
    }

    public MinionDefinitionBuilder nextLevel(int storageSlots, long workDurationInTicks) {
        return this.nextLevel(storageSlots, workDurationInTicks, Optional.empty());
    }

    public MinionDefinitionBuilder nextLevel(int storageSlots, long workDurationInTicks, Optional<MinionLevelUpRequirement> requirement) {
        // The level comes from the count of stored levels, not the highest one. After levels 1 and
        // 2 it adds 3, but after addLevel(2) alone it picks 2 and throws as a duplicate.
        return this.addLevel(this.levelDefinitions.size() + 1, storageSlots, workDurationInTicks, requirement);
    }

    public void build(String materialName, BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        // A material name such as "iron" yields skyblock:iron_miner.
        build(new ResourceLocation("skyblock", materialName + "_miner"), consumer);
    }

    public void build(ResourceLocation location, BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        // Stream.toList takes an unmodifiable snapshot at build time, so levels added after this
        // call do not reach this definition.
        MinionDefinition minionDefinition = new MinionDefinition(type, sourceBlock, target, levelDefinitions.values().stream().toList());
        // The codec runs only when the supplier is called, and a failure then throws with the
        // definition's text.
        consumer.accept(location, () -> MinionDefinition.CODEC.encodeStart(JsonOps.INSTANCE, minionDefinition)
                .result()
                .orElseThrow(() -> new IllegalStateException("Can't convert MinionDefinition to JSON Element. " + minionDefinition))
        );
    }
}
