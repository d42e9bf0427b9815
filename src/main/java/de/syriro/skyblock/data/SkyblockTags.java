/*
 * Declares the tag keys the mod refers to, for items and for blocks. Every key is built from a
 * path without a namespace, so the ResourceLocation falls back to the minecraft namespace. For
 * example, "storage_blocks/glowstone" becomes minecraft:storage_blocks/glowstone.
 */
package de.syriro.skyblock.data;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class SkyblockTags {
    public static class Items {
        public static final TagKey<Item> GLOWSTONE_BLOCK = bind("storage_blocks/glowstone");
        public static final TagKey<Item> FLINT = bind("flint");
        public static final TagKey<Item> ICE = bind("ice/ice");
        public static final TagKey<Item> PACKED_ICE = bind("ice/packed");
        public static final TagKey<Item> SNOW_BLOCK = bind("storage_blocks/snow");
        public static final TagKey<Item> SNOWBALL = bind("snowball");

        private static TagKey<Item> bind(String pName) {
            // TagKey.m_203882_ pairs the item registry key with that location; which items belong
            // to the tag comes from data packs, not from this code.
            return TagKey.m_203882_(ForgeRegistries.ITEMS.getRegistryKey(), new ResourceLocation(pName));
        }
    }

    /**
     * Uses the same paths as Items, so one tag id resolves in both registries. FLINT and SNOWBALL
     * exist only as item tags.
     */
    public static class Blocks {
        public static final TagKey<Block> GLOWSTONE_BLOCK = bind("storage_blocks/glowstone");
        public static final TagKey<Block> ICE = bind("ice/ice");
        public static final TagKey<Block> PACKED_ICE = bind("ice/packed");
        public static final TagKey<Block> SNOW_BLOCK = bind("storage_blocks/snow");

        private static TagKey<Block> bind(String pName) {
            // Same construction against the block registry key, so a block tag and an item tag
            // with the same path are separate keys.
            return TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation(pName));
        }
    }
}
