// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered with their real ids.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = Block.register("air");
    public static final Block f_50069_ = Block.register("stone");
    public static final Block f_152505_ = Block.register("copper_ore");
    public static final Block f_49992_ = Block.register("sand");
    public static final Block f_49994_ = Block.register("gravel");
    public static final Block f_49995_ = Block.register("gold_ore");
    public static final Block f_49996_ = Block.register("iron_ore");
    public static final Block f_49997_ = Block.register("coal_ore");
    public static final Block f_50060_ = Block.register("lapis_block");
    public static final Block f_50080_ = Block.register("obsidian");
    public static final Block f_50089_ = Block.register("diamond_ore");
    public static final Block f_50126_ = Block.register("ice");
    public static final Block f_50127_ = Block.register("snow_block");
    public static final Block f_50141_ = Block.register("glowstone");
    public static final Block f_50173_ = Block.register("redstone_ore");
    public static final Block f_50259_ = Block.register("end_stone");
    public static final Block f_50264_ = Block.register("emerald_ore");
    public static final Block f_50331_ = Block.register("nether_quartz_ore");
    public static final Block f_50354_ = Block.register("packed_ice");
}
