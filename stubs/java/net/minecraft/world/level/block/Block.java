// Stand-in for Minecraft's Block: one default state and its block item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    Item item;

    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public Item m_5456_() {
        return item;
    }

    public String getDescriptionId() {
        var id = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + id.getNamespace() + "." + id.m_135815_().replace('/', '.');
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }

    static Block register(String name) {
        Block block = new Block();
        var id = new net.minecraft.resources.ResourceLocation(name);
        ForgeRegistries.BLOCKS.register(id, block);
        block.item = new BlockItem(block, new Item.Properties());
        ForgeRegistries.ITEMS.register(id, block.item);
        return block;
    }
}
