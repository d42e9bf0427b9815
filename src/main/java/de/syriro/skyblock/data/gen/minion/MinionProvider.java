/*
 * Generates minion definition JSON files for a data pack. run describes each minion as a
 * MinionDefinitionBuilder chain and hands each finished definition to a consumer as a key plus a
 * lazily built JSON supplier. The DataProvider entry method supplies a consumer that collects
 * these pairs into a map and rejects a repeated key. It then calls saveCollection, which resolves
 * each key to a file path under the minions folder and writes that JSON through the CachedOutput.
 * The path provider built in the constructor is the only state kept between these steps.
 */
package de.syriro.skyblock.data.gen.minion;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;

import de.syriro.skyblock.data.SkyblockTags;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.Tags;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import static de.syriro.skyblock.data.MinionLevelUpRequirement.of;

/**
 * Data provider whose output is one JSON file per minion built in run, all written in a single
 * pass by the entry method.
 */
public class MinionProvider implements DataProvider {
    /**
     * Reports per-file write failures from saveCollection, so one bad file does not stop the rest
     * from being written.
     */
    private static final Logger log = LogManager.getLogger(MinionProvider.class);
    /**
     * Fixed at construction to the data pack target and the minions folder; the entry method later
     * turns each definition key into a file path through it.
     */
    private final DataGenerator.PathProvider pathProvider;

    /**
     * Needs the generator only to derive the path provider; nothing else from it is kept.
     */
    public MinionProvider(DataGenerator pGenerator) {
        // Target.DATA_PACK with folder name minions decides where under the generator output every
        // minion file lands, so changing either string moves all generated files.
        this.pathProvider = pGenerator.m_236036_(DataGenerator.Target.DATA_PACK, "minions");
    }

    /**
     * Declares every minion by calling build on a builder chain, which passes the definition to
     * the consumer. Each chain starts with miner, adds a run of nextLevel steps and ends with
     * build and a unique name. In every chain here the first nextLevel argument climbs in steps
     * such as 1, 3, 3, 6, 6 up to 15, while the second never rises from one call to the next.
     * Every nextLevel call except the last carries a requirement made with of. Reusing a name, or
     * anything else that makes build pass the same key twice, makes the consumer throw.
     */
    protected void run(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        // Cobblestone Minion
        MinionDefinitionBuilder
                .miner(Items.f_42594_, Blocks.f_50069_)
                .nextLevel(1, 280, of(Tags.Items.COBBLESTONE, 160))
                .nextLevel(3, 280, of(Tags.Items.COBBLESTONE, 320))
                .nextLevel(3, 240, of(Tags.Items.COBBLESTONE, 512))
                .nextLevel(6, 240, of(Tags.Items.COBBLESTONE, 8, true))
                .nextLevel(6, 200, of(Tags.Items.COBBLESTONE, 16, true))
                .nextLevel(9, 200, of(Tags.Items.COBBLESTONE, 32, true))
                .nextLevel(9, 180, of(Tags.Items.COBBLESTONE, 64, true))
                .nextLevel(12, 180, of(Tags.Items.COBBLESTONE, 128, true))
                .nextLevel(12, 160, of(Tags.Items.COBBLESTONE, 256, true))
                .nextLevel(15, 160, of(Tags.Items.COBBLESTONE, 512, true))
                .nextLevel(15, 140, of(Tags.Items.COBBLESTONE, 1024, true))
                .nextLevel(15, 120).build("cobblestone", consumer);

        // Obsidian Minion
        MinionDefinitionBuilder
                .miner(Items.f_41999_, Blocks.f_50080_)
                .nextLevel(1, 900, of(Tags.Items.OBSIDIAN, 160))
                .nextLevel(3, 900, of(Tags.Items.OBSIDIAN, 320))
                .nextLevel(3, 840, of(Tags.Items.OBSIDIAN, 512))
                .nextLevel(6, 840, of(Tags.Items.OBSIDIAN, 8, true))
                .nextLevel(6, 780, of(Tags.Items.OBSIDIAN, 16, true))
                .nextLevel(9, 780, of(Tags.Items.OBSIDIAN, 32, true))
                .nextLevel(9, 700, of(Tags.Items.OBSIDIAN, 64, true))
                .nextLevel(12, 700, of(Tags.Items.OBSIDIAN, 128, true))
                .nextLevel(12, 600, of(Tags.Items.OBSIDIAN, 256, true))
                .nextLevel(15, 600, of(Tags.Items.OBSIDIAN, 512, true))
                .nextLevel(15, 480, of(Tags.Items.OBSIDIAN, 1024, true))
                .nextLevel(15, 420).build("obsidian", consumer);

        // Glowstone chain: miner takes an ItemStack with count 4 instead of a bare item. The
        // requirement switches from the DUSTS_GLOWSTONE tag to the GLOWSTONE_BLOCK tag partway
        // through, and the count restarts at 8 with the true flag.
        MinionDefinitionBuilder
                .miner(new ItemStack(Items.f_42525_, 4), Blocks.f_50141_)
                .nextLevel(1, 500, of(Tags.Items.DUSTS_GLOWSTONE, 256))
                .nextLevel(3, 500, of(Tags.Items.DUSTS_GLOWSTONE, 512))
                .nextLevel(3, 460, of(Tags.Items.DUSTS_GLOWSTONE, 8, true))
                .nextLevel(6, 460, of(Tags.Items.DUSTS_GLOWSTONE, 24, true))
                .nextLevel(6, 420, of(Tags.Items.DUSTS_GLOWSTONE, 64, true))
                .nextLevel(9, 420, of(Tags.Items.DUSTS_GLOWSTONE, 128, true))
                .nextLevel(9, 380, of(Tags.Items.DUSTS_GLOWSTONE, 256, true))
                .nextLevel(12, 380, of(Tags.Items.DUSTS_GLOWSTONE, 512, true))
                .nextLevel(12, 320, of(SkyblockTags.Items.GLOWSTONE_BLOCK, 8, true))
                .nextLevel(15, 320, of(SkyblockTags.Items.GLOWSTONE_BLOCK, 16, true))
                .nextLevel(15, 260, of(SkyblockTags.Items.GLOWSTONE_BLOCK, 256, true))
                .nextLevel(15, 220).build("glowstone", consumer);

        // Gravel Minion
        MinionDefinitionBuilder
                .miner(Blocks.f_49994_)
                .nextLevel(1, 520, of(Tags.Items.GRAVEL, 160))
                .nextLevel(3, 520, of(Tags.Items.GRAVEL, 320))
                .nextLevel(3, 480, of(Tags.Items.GRAVEL, 512))
                .nextLevel(6, 480, of(SkyblockTags.Items.FLINT, 8, true))
                .nextLevel(6, 440, of(SkyblockTags.Items.FLINT, 16, true))
                .nextLevel(9, 440, of(SkyblockTags.Items.FLINT, 32, true))
                .nextLevel(9, 380, of(SkyblockTags.Items.FLINT, 64, true))
                .nextLevel(12, 380, of(SkyblockTags.Items.FLINT, 128, true))
                .nextLevel(12, 320, of(SkyblockTags.Items.FLINT, 256, true))
                .nextLevel(15, 320, of(SkyblockTags.Items.FLINT, 512, true))
                .nextLevel(15, 260).build("gravel", consumer);

        // Sand Minion
        MinionDefinitionBuilder
                .miner(Blocks.f_49992_)
                .nextLevel(1, 520, of(Tags.Items.SAND_COLORLESS, 160))
                .nextLevel(3, 520, of(Tags.Items.SAND_COLORLESS, 320))
                .nextLevel(3, 480, of(Tags.Items.SAND_COLORLESS, 512))
                .nextLevel(6, 480, of(Tags.Items.SAND_COLORLESS, 8, true))
                .nextLevel(6, 440, of(Tags.Items.SAND_COLORLESS, 16, true))
                .nextLevel(9, 440, of(Tags.Items.SAND_COLORLESS, 32, true))
                .nextLevel(9, 380, of(Tags.Items.SAND_COLORLESS, 64, true))
                .nextLevel(12, 380, of(Tags.Items.SAND_COLORLESS, 128, true))
                .nextLevel(12, 320, of(Tags.Items.SAND_COLORLESS, 256, true))
                .nextLevel(15, 320, of(Tags.Items.SAND_COLORLESS, 512, true))
                .nextLevel(15, 260).build("sand", consumer);

        // Ice Minion
        MinionDefinitionBuilder
                .miner(Blocks.f_50126_)
                .nextLevel(1, 280, of(SkyblockTags.Items.ICE, 160))
                .nextLevel(3, 280, of(SkyblockTags.Items.ICE, 320))
                .nextLevel(3, 240, of(SkyblockTags.Items.ICE, 512))
                .nextLevel(6, 240, of(SkyblockTags.Items.PACKED_ICE, 128))
                .nextLevel(6, 200, of(SkyblockTags.Items.PACKED_ICE, 256))
                .nextLevel(9, 200, of(SkyblockTags.Items.PACKED_ICE, 512))
                .nextLevel(9, 180, of(SkyblockTags.Items.ICE, 64, true))
                .nextLevel(12, 180, of(SkyblockTags.Items.ICE, 128, true))
                .nextLevel(12, 160, of(SkyblockTags.Items.ICE, 256, true))
                .nextLevel(15, 160, of(SkyblockTags.Items.ICE, 512, true))
                .nextLevel(15, 140).build("ice", consumer);

        // Snow
        MinionDefinitionBuilder
                .miner(new ItemStack(Items.f_42452_, 4), Blocks.f_50127_)
                .nextLevel(1, 260, of(SkyblockTags.Items.SNOWBALL, 160))
                .nextLevel(3, 260, of(SkyblockTags.Items.SNOWBALL, 320))
                .nextLevel(3, 240, of(SkyblockTags.Items.SNOWBALL, 512))
                .nextLevel(6, 240, of(SkyblockTags.Items.SNOW_BLOCK, 128))
                .nextLevel(6, 220, of(SkyblockTags.Items.SNOW_BLOCK, 256))
                .nextLevel(9, 220, of(SkyblockTags.Items.SNOW_BLOCK, 512))
                .nextLevel(9, 190, of(SkyblockTags.Items.SNOW_BLOCK, 64, true))
                .nextLevel(12, 190, of(SkyblockTags.Items.SNOW_BLOCK, 128, true))
                .nextLevel(12, 160, of(SkyblockTags.Items.SNOW_BLOCK, 256, true))
                .nextLevel(15, 160, of(SkyblockTags.Items.SNOW_BLOCK, 512, true))
                .nextLevel(15, 130).build("snow", consumer);


        // Resources
        MinionDefinitionBuilder
                .miner(Items.f_42413_, Blocks.f_49997_)
                .nextLevel(1, 300, of(ItemTags.f_13160_, 160))
                .nextLevel(3, 300, of(ItemTags.f_13160_, 320))
                .nextLevel(3, 260, of(ItemTags.f_13160_, 512))
                .nextLevel(6, 260, of(ItemTags.f_13160_, 8, true))
                .nextLevel(6, 240, of(ItemTags.f_13160_, 24, true))
                .nextLevel(9, 240, of(ItemTags.f_13160_, 64, true))
                .nextLevel(9, 200, of(ItemTags.f_13160_, 128, true))
                .nextLevel(12, 200, of(ItemTags.f_13160_, 256, true))
                .nextLevel(12, 180, of(ItemTags.f_13160_, 512, true))
                .nextLevel(15, 180, of(Tags.Items.STORAGE_BLOCKS_COAL, 8, true))
                .nextLevel(15, 140, of(Tags.Items.STORAGE_BLOCKS_COAL, 16, true))
                .nextLevel(15, 120).build("coal", consumer);

        // Copper chain: uses the copper ingot tag for nine steps, then the copper storage block
        // tag for the last two requirements before the final step with none. The iron, gold,
        // diamond, emerald and quartz chains below follow the same layout and differ only in their
        // numbers and tags.
        MinionDefinitionBuilder
                .miner(Items.f_151051_, Blocks.f_152505_)
                .nextLevel(1, 320, of(Tags.Items.INGOTS_COPPER, 160))
                .nextLevel(3, 320, of(Tags.Items.INGOTS_COPPER, 320))
                .nextLevel(3, 280, of(Tags.Items.INGOTS_COPPER, 512))
                .nextLevel(6, 280, of(Tags.Items.INGOTS_COPPER, 8, true))
                .nextLevel(6, 260, of(Tags.Items.INGOTS_COPPER, 24, true))
                .nextLevel(9, 260, of(Tags.Items.INGOTS_COPPER, 64, true))
                .nextLevel(9, 220, of(Tags.Items.INGOTS_COPPER, 128, true))
                .nextLevel(12, 220, of(Tags.Items.INGOTS_COPPER, 256, true))
                .nextLevel(12, 190, of(Tags.Items.INGOTS_COPPER, 512, true))
                .nextLevel(15, 190, of(Tags.Items.STORAGE_BLOCKS_COPPER, 8, true))
                .nextLevel(15, 150, of(Tags.Items.STORAGE_BLOCKS_COPPER, 16, true))
                .nextLevel(15, 130).build("copper", consumer);

        // Iron chain: same layout as copper. The second nextLevel argument goes 340, 340, 300 and
        // so on down to 140 on the last step.
        MinionDefinitionBuilder
                .miner(Items.f_151050_, Blocks.f_49996_)
                .nextLevel(1, 340, of(Tags.Items.INGOTS_IRON, 160))
                .nextLevel(3, 340, of(Tags.Items.INGOTS_IRON, 320))
                .nextLevel(3, 300, of(Tags.Items.INGOTS_IRON, 512))
                .nextLevel(6, 300, of(Tags.Items.INGOTS_IRON, 8, true))
                .nextLevel(6, 280, of(Tags.Items.INGOTS_IRON, 24, true))
                .nextLevel(9, 280, of(Tags.Items.INGOTS_IRON, 64, true))
                .nextLevel(9, 240, of(Tags.Items.INGOTS_IRON, 128, true))
                .nextLevel(12, 240, of(Tags.Items.INGOTS_IRON, 256, true))
                .nextLevel(12, 200, of(Tags.Items.INGOTS_IRON, 512, true))
                .nextLevel(15, 200, of(Tags.Items.STORAGE_BLOCKS_IRON, 8, true))
                .nextLevel(15, 160, of(Tags.Items.STORAGE_BLOCKS_IRON, 16, true))
                .nextLevel(15, 140).build("iron", consumer);

        // Gold chain: same layout as copper, with the second argument starting at 440 and ending
        // at 180.
        MinionDefinitionBuilder
                .miner(Items.f_151053_, Blocks.f_49995_)
                .nextLevel(1, 440, of(Tags.Items.INGOTS_GOLD, 160))
                .nextLevel(3, 440, of(Tags.Items.INGOTS_GOLD, 320))
                .nextLevel(3, 400, of(Tags.Items.INGOTS_GOLD, 512))
                .nextLevel(6, 400, of(Tags.Items.INGOTS_GOLD, 8, true))
                .nextLevel(6, 360, of(Tags.Items.INGOTS_GOLD, 24, true))
                .nextLevel(9, 360, of(Tags.Items.INGOTS_GOLD, 64, true))
                .nextLevel(9, 320, of(Tags.Items.INGOTS_GOLD, 128, true))
                .nextLevel(12, 320, of(Tags.Items.INGOTS_GOLD, 256, true))
                .nextLevel(12, 280, of(Tags.Items.INGOTS_GOLD, 512, true))
                .nextLevel(15, 280, of(Tags.Items.STORAGE_BLOCKS_GOLD, 8, true))
                .nextLevel(15, 220, of(Tags.Items.STORAGE_BLOCKS_GOLD, 16, true))
                .nextLevel(15, 180).build("gold", consumer);

        // Diamond chain: same layout as copper, running from 580 down to 240, with the storage
        // block tag in the last two requirements.
        MinionDefinitionBuilder
                .miner(Items.f_42415_, Blocks.f_50089_)
                .nextLevel(1, 580, of(Tags.Items.GEMS_DIAMOND, 160))
                .nextLevel(3, 580, of(Tags.Items.GEMS_DIAMOND, 320))
                .nextLevel(3, 540, of(Tags.Items.GEMS_DIAMOND, 512))
                .nextLevel(6, 540, of(Tags.Items.GEMS_DIAMOND, 8, true))
                .nextLevel(6, 500, of(Tags.Items.GEMS_DIAMOND, 24, true))
                .nextLevel(9, 500, of(Tags.Items.GEMS_DIAMOND, 64, true))
                .nextLevel(9, 440, of(Tags.Items.GEMS_DIAMOND, 128, true))
                .nextLevel(12, 440, of(Tags.Items.GEMS_DIAMOND, 256, true))
                .nextLevel(12, 380, of(Tags.Items.GEMS_DIAMOND, 512, true))
                .nextLevel(15, 380, of(Tags.Items.STORAGE_BLOCKS_DIAMOND, 8, true))
                .nextLevel(15, 300, of(Tags.Items.STORAGE_BLOCKS_DIAMOND, 16, true))
                .nextLevel(15, 240).build("diamond", consumer);


        // Lapis chain: miner takes an ItemStack of count 4. Only one requirement omits the true
        // flag (512 of the lapis gem tag). Four steps, not two, use the storage block tag, with
        // counts 8, 16, 32 and 64.
        MinionDefinitionBuilder
                .miner(new ItemStack(Items.f_42534_, 4), Blocks.f_50060_)
                .nextLevel(1, 580, of(Tags.Items.GEMS_LAPIS, 512))
                .nextLevel(3, 580, of(Tags.Items.GEMS_LAPIS, 8, true))
                .nextLevel(3, 540, of(Tags.Items.GEMS_LAPIS, 24, true))
                .nextLevel(6, 540, of(Tags.Items.GEMS_LAPIS, 64, true))
                .nextLevel(6, 500, of(Tags.Items.GEMS_LAPIS, 128, true))
                .nextLevel(9, 500, of(Tags.Items.GEMS_LAPIS, 256, true))
                .nextLevel(9, 460, of(Tags.Items.GEMS_LAPIS, 512, true))
                .nextLevel(12, 460, of(Tags.Items.STORAGE_BLOCKS_LAPIS, 8, true))
                .nextLevel(12, 420, of(Tags.Items.STORAGE_BLOCKS_LAPIS, 16, true))
                .nextLevel(15, 420, of(Tags.Items.STORAGE_BLOCKS_LAPIS, 32, true))
                .nextLevel(15, 360, of(Tags.Items.STORAGE_BLOCKS_LAPIS, 64, true))
                .nextLevel(15, 320).build("lapislazuli", consumer);

        // Redstone chain: miner takes an ItemStack of count 4. The dust tag starts at 256 rather
        // than 160, and the storage block tag covers three requirements with counts 8, 16 and 64.
        MinionDefinitionBuilder
                .miner(new ItemStack(Items.f_42451_, 4), Blocks.f_50173_)
                .nextLevel(1, 580, of(Tags.Items.DUSTS_REDSTONE, 256))
                .nextLevel(3, 580, of(Tags.Items.DUSTS_REDSTONE, 512))
                .nextLevel(3, 540, of(Tags.Items.DUSTS_REDSTONE, 8, true))
                .nextLevel(6, 540, of(Tags.Items.DUSTS_REDSTONE, 24, true))
                .nextLevel(6, 500, of(Tags.Items.DUSTS_REDSTONE, 64, true))
                .nextLevel(9, 500, of(Tags.Items.DUSTS_REDSTONE, 128, true))
                .nextLevel(9, 460, of(Tags.Items.DUSTS_REDSTONE, 256, true))
                .nextLevel(12, 460, of(Tags.Items.DUSTS_REDSTONE, 512, true))
                .nextLevel(12, 420, of(Tags.Items.STORAGE_BLOCKS_REDSTONE, 8, true))
                .nextLevel(15, 420, of(Tags.Items.STORAGE_BLOCKS_REDSTONE, 16, true))
                .nextLevel(15, 360, of(Tags.Items.STORAGE_BLOCKS_REDSTONE, 64, true))
                .nextLevel(15, 320).build("redstone", consumer);

        // Emerald chain: same layout as copper, with the second argument going from 560 down to
        // 240.
        MinionDefinitionBuilder
                .miner(Items.f_42616_, Blocks.f_50264_)
                .nextLevel(1, 560, of(Tags.Items.GEMS_EMERALD, 160))
                .nextLevel(3, 560, of(Tags.Items.GEMS_EMERALD, 320))
                .nextLevel(3, 520, of(Tags.Items.GEMS_EMERALD, 512))
                .nextLevel(6, 520, of(Tags.Items.GEMS_EMERALD, 8, true))
                .nextLevel(6, 480, of(Tags.Items.GEMS_EMERALD, 24, true))
                .nextLevel(9, 480, of(Tags.Items.GEMS_EMERALD, 64, true))
                .nextLevel(9, 420, of(Tags.Items.GEMS_EMERALD, 128, true))
                .nextLevel(12, 420, of(Tags.Items.GEMS_EMERALD, 256, true))
                .nextLevel(12, 360, of(Tags.Items.GEMS_EMERALD, 512, true))
                .nextLevel(15, 360, of(Tags.Items.STORAGE_BLOCKS_EMERALD, 8, true))
                .nextLevel(15, 280, of(Tags.Items.STORAGE_BLOCKS_EMERALD, 16, true))
                .nextLevel(15, 240).build("emerald", consumer);

        // Quartz chain: same layout as copper, with the second argument going from 450 down to
        // 200.
        MinionDefinitionBuilder
                .miner(Items.f_42692_, Blocks.f_50331_)
                .nextLevel(1, 450, of(Tags.Items.GEMS_QUARTZ, 160))
                .nextLevel(3, 450, of(Tags.Items.GEMS_QUARTZ, 320))
                .nextLevel(3, 420, of(Tags.Items.GEMS_QUARTZ, 512))
                .nextLevel(6, 420, of(Tags.Items.GEMS_QUARTZ, 8, true))
                .nextLevel(6, 380, of(Tags.Items.GEMS_QUARTZ, 24, true))
                .nextLevel(9, 380, of(Tags.Items.GEMS_QUARTZ, 64, true))
                .nextLevel(9, 340, of(Tags.Items.GEMS_QUARTZ, 128, true))
                .nextLevel(12, 340, of(Tags.Items.GEMS_QUARTZ, 256, true))
                .nextLevel(12, 290, of(Tags.Items.GEMS_QUARTZ, 512, true))
                .nextLevel(15, 290, of(Tags.Items.STORAGE_BLOCKS_QUARTZ, 8, true))
                .nextLevel(15, 230, of(Tags.Items.STORAGE_BLOCKS_QUARTZ, 16, true))
                .nextLevel(15, 200).build("quartz", consumer);

        // End stone chain: miner is given both an item and a block, like cobblestone. It keeps a
        // single tag for all ten requirements, with counts doubling from 8 to 512 under the true
        // flag.
        MinionDefinitionBuilder
                .miner(Items.f_42102_, Blocks.f_50259_)
                .nextLevel(1, 520, of(Tags.Items.END_STONES, 160))
                .nextLevel(3, 520, of(Tags.Items.END_STONES, 320))
                .nextLevel(3, 480, of(Tags.Items.END_STONES, 512))
                .nextLevel(6, 480, of(Tags.Items.END_STONES, 8, true))
                .nextLevel(6, 440, of(Tags.Items.END_STONES, 16, true))
                .nextLevel(9, 440, of(Tags.Items.END_STONES, 32, true))
                .nextLevel(9, 380, of(Tags.Items.END_STONES, 64, true))
                .nextLevel(12, 380, of(Tags.Items.END_STONES, 128, true))
                .nextLevel(12, 320, of(Tags.Items.END_STONES, 256, true))
                .nextLevel(15, 320, of(Tags.Items.END_STONES, 512, true))
                .nextLevel(15, 260).build("endstone", consumer);
    }

    /**
     * Overrides the DataProvider method that receives the CachedOutput. It must collect every
     * definition before writing, because saveCollection works on the complete map.
     */
    @Override
    public void m_213708_(CachedOutput pOutput) throws IOException {
        // Keys are the ResourceLocations build passes to the consumer. Values stay as suppliers,
        // so no JSON is built until saveCollection calls get.
        var map = Maps.<ResourceLocation, Supplier<JsonElement>>newHashMap();
        // Consumer handed to run: each call registers one definition, and this lambda is the only
        // writer to the map.
        BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer = (resourceLocation, jsonElementSupplier) -> {
            // put returns the value already stored under that key, or null if there was none,
            // which gives the duplicate check without a separate lookup. For example, a second
            // build under the name sand would return the first sand supplier here.
            Supplier<JsonElement> supplier = map.put(resourceLocation, jsonElementSupplier);
            // The repeated key has already been overwritten in the map, but the exception ends the
            // method before anything is saved. So a duplicate means no files are written at all,
            // not a half-written set.
            if (supplier != null) {
                throw new IllegalStateException("Duplicate minion definition for " + resourceLocation);
            }
        };
        // Must run before saveCollection; if it ran later, the map would be empty and no file
        // would be written.
        this.run(consumer);
        // Method reference adapts the path provider into the Function that saveCollection needs,
        // turning each ResourceLocation into its output Path.
        this.saveCollection(pOutput, map, pathProvider::m_236048_);
    }

    /**
     * Generic over the key type, so the caller supplies how a key maps to a path. Each entry's
     * supplier is evaluated and written in turn.
     */
    private <T> void saveCollection(CachedOutput pOutput, Map<T, ? extends Supplier<JsonElement>> pObjectToJsonMap, Function<T, Path> pResolveObjectPath) {
        // Iterates a HashMap, so the order in which files are written is not fixed. Each entry is
        // handled independently of the others.
        pObjectToJsonMap.forEach((object, jsonSupplier) -> {
            // The path is resolved before the try. If resolving throws, the exception is not
            // caught here and ends the whole loop.
            Path path = pResolveObjectPath.apply(object);

            // Catching per entry means one failed supplier or write affects only its own file. The
            // remaining definitions are still saved.
            try {
                // jsonSupplier.get() runs here, so an error while building a definition's JSON
                // shows up at this point and is caught below like a write error.
                DataProvider.m_236072_(pOutput, jsonSupplier.get(), path);
            } catch (Exception exception) {
                // The error is logged with its path and the loop continues. The entry method
                // therefore finishes without throwing even when a file failed.
                log.error("Couldn't save {}", path, exception);
            }
        });
    }

    /**
     * Overrides the DataProvider method that returns this provider's name.
     */
    @Override
    public String m_6055_() {
        // Constant name string for this provider; it does not depend on any state.
        return "skyblock:minions";
    }
}
