// Stand-in for Minecraft's ItemTagsProvider: can copy a block tag's entries into an item tag.
package net.minecraft.data.tags;

import java.util.ArrayList;

import net.minecraft.data.DataGenerator;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemTagsProvider extends TagsProvider<Item> {
    private final BlockTagsProvider blockTags;

    public ItemTagsProvider(DataGenerator generator, BlockTagsProvider blockTags, String modId, ExistingFileHelper helper) {
        super(generator, ForgeRegistries.ITEMS, modId, helper, "items");
        this.blockTags = blockTags;
    }

    protected void m_206421_(TagKey<Block> blockTag, TagKey<Item> itemTag) {
        builders.computeIfAbsent(itemTag.location(), id -> new ArrayList<>()).addAll(blockTags.getEntries(blockTag.location()));
    }
}
