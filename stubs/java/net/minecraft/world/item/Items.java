// Stand-in for Minecraft's Items: the vanilla items the mod names, registered with their real ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = Blocks.f_50016_.m_5456_();
    public static final Item f_41830_ = Blocks.f_49992_.m_5456_();
    public static final Item f_41832_ = Blocks.f_49994_.m_5456_();
    public static final Item f_41854_ = Blocks.f_50060_.m_5456_();
    public static final Item f_41980_ = Blocks.f_50126_.m_5456_();
    public static final Item f_41981_ = Blocks.f_50127_.m_5456_();
    public static final Item f_41999_ = Blocks.f_50080_.m_5456_();
    public static final Item f_42054_ = Blocks.f_50141_.m_5456_();
    public static final Item f_42102_ = Blocks.f_50259_.m_5456_();
    public static final Item f_42201_ = Blocks.f_50354_.m_5456_();
    /**
     * These are plain items in this stub, unlike Minecraft, where chest, cobblestone and the
     * storage blocks are BlockItems of their blocks and the pickaxes are tools with durability.
     */
    public static final Item f_151000_ = register("copper_block", 64);
    public static final Item f_151050_ = register("raw_iron", 64);
    public static final Item f_151051_ = register("raw_copper", 64);
    public static final Item f_151052_ = register("copper_ingot", 64);
    public static final Item f_151053_ = register("raw_gold", 64);
    public static final Item f_41912_ = register("gold_block", 64);
    public static final Item f_41913_ = register("iron_block", 64);
    public static final Item f_41959_ = register("diamond_block", 64);
    public static final Item f_42009_ = register("chest", 64);
    public static final Item f_42110_ = register("emerald_block", 64);
    public static final Item f_42153_ = register("redstone_block", 64);
    public static final Item f_42157_ = register("quartz_block", 64);
    public static final Item f_42200_ = register("coal_block", 64);
    public static final Item f_42390_ = register("diamond_pickaxe", 1);
    public static final Item f_42413_ = register("coal", 64);
    public static final Item f_42415_ = register("diamond", 64);
    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42417_ = register("gold_ingot", 64);
    public static final Item f_42422_ = register("wooden_pickaxe", 1);
    public static final Item f_42451_ = register("redstone", 64);
    public static final Item f_42452_ = register("snowball", 16);
    public static final Item f_42484_ = register("flint", 64);
    public static final Item f_42525_ = register("glowstone_dust", 64);
    public static final Item f_42534_ = register("lapis_lazuli", 64);
    public static final Item f_42594_ = register("cobblestone", 64);
    public static final Item f_42616_ = register("emerald", 64);
    public static final Item f_42692_ = register("quartz", 64);

    private static Item register(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
