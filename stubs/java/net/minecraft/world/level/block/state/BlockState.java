// Stand-in for Minecraft's BlockState: stand-in blocks have a single state, encoded as {"Name": id}.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    public static final Codec<BlockState> f_61039_ = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.f_135803_.fieldOf("Name").forGetter((BlockState state) -> ForgeRegistries.BLOCKS.getKey(state.block))
    ).apply(inst, id -> {
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        // An unknown name throws here instead of giving a DataResult error as Minecraft's codec
        // does.
        if (block == null) throw new IllegalArgumentException("Unknown block " + id);
        return block.m_49966_();
    }));
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public Block m_60734_() {
        return block;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(block) + "}";
    }
}
