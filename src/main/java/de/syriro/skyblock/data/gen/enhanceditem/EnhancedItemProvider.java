/*
 * Generates one data-pack JSON file per enhanceable item under the item/enhanceable folder.
 * m_213708_ creates a map and a consumer that refuses duplicate locations, and run feeds it
 * entries made by self, selfToOther and ingotAndBlock. saveCollection then resolves each key to a
 * path through pathProvider and hands over the JSON. Each entry's JSON is produced only at save
 * time, when its supplier is called.
 */
package de.syriro.skyblock.data.gen.enhanceditem;

import com.google.common.collect.Maps;
import com.google.gson.JsonElement;

import de.syriro.skyblock.util.ItemEnhancementUtil;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EnhancedItemProvider implements DataProvider {
    private static final Logger log = LogManager.getLogger(EnhancedItemProvider.class);
    private final DataGenerator.PathProvider pathProvider;

    public EnhancedItemProvider(DataGenerator generator) {
        this.pathProvider = generator.m_236036_(DataGenerator.Target.DATA_PACK, "item/enhanceable");
    }

    protected void run(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer) {
        // Each entry is deferred and calls its builders only once it receives the consumer, and
        // every entry uses 32 items per slot.
        List.of(
                ingotAndBlock(Items.f_42413_, Items.f_42200_),
                self(Items.f_42594_),
                ingotAndBlock(Items.f_151052_, Items.f_151000_),
                ingotAndBlock(Items.f_42415_, Items.f_41959_),
                ingotAndBlock(Items.f_42616_, Items.f_42110_),
                ingotAndBlock(Items.f_42525_, Items.f_42054_),
                ingotAndBlock(Items.f_42417_, Items.f_41912_),
                selfToOther(Items.f_41832_, Items.f_42484_),
                ingotAndBlock(Items.f_41980_, Items.f_42201_),
                ingotAndBlock(Items.f_42416_, Items.f_41913_),
                ingotAndBlock(Items.f_42534_, Items.f_41854_),
                self(Items.f_41999_),
                ingotAndBlock(Items.f_42692_, Items.f_42157_),
                ingotAndBlock(Items.f_42451_, Items.f_42153_),
                self(Items.f_41830_),
                self(Items.f_41981_)
        ).forEach(entry -> entry.accept(consumer));
    }

    /**
     * The item enhances into itself. The key uses the skyblock namespace with the m_135815_ part
     * of the item's registry key, whatever namespace that key had.
     */
    protected Consumer<BiConsumer<ResourceLocation, Supplier<JsonElement>>> self(Item item) {
        return consumer -> EnhancedItemBuilder.of(item, item)
                .itemPerSlot(32)
                .build(new ResourceLocation("skyblock", ForgeRegistries.ITEMS.getKey(item).m_135815_()), consumer);
    }

    /**
     * This entry is keyed by the output item, so two selfToOther calls with the same other item
     * would collide.
     */
    protected Consumer<BiConsumer<ResourceLocation, Supplier<JsonElement>>> selfToOther(Item self, Item other) {
        return consumer -> EnhancedItemBuilder.of(self, other)
                .itemPerSlot(32)
                .build(new ResourceLocation("skyblock", ForgeRegistries.ITEMS.getKey(other).m_135815_()), consumer);
    }

    /**
     * Registers two entries: the ingot into itself, keyed by the ingot, and then the enhanced
     * ingot into the block, keyed by the block. The first key equals the one self(ingot) would
     * produce, so listing both for one item throws.
     */
    protected Consumer<BiConsumer<ResourceLocation, Supplier<JsonElement>>> ingotAndBlock(Item ingot, Item block) {
        return consumer -> {
            EnhancedItemBuilder.of(ingot, ingot)
                    .itemPerSlot(32)
                    .build(new ResourceLocation("skyblock", ForgeRegistries.ITEMS.getKey(ingot).m_135815_()), consumer);
            EnhancedItemBuilder.of(enhancedItemOf(ingot), block) //Block from enhancedIngot
                    .itemPerSlot(32)
                    .build(new ResourceLocation("skyblock", ForgeRegistries.ITEMS.getKey(block).m_135815_()), consumer);
        };
    }

    protected ItemStack enhancedItemOf(Item item) {
        // The input is whatever ItemEnhancementUtil.enhanceItemStack returns for the m_7968_
        // stack, and itemPerSlot(32) then applies to that returned stack.
        return ItemEnhancementUtil.enhanceItemStack(item.m_7968_());
    }

    @Override
    public void m_213708_(CachedOutput pCache) throws IOException {
        Map<ResourceLocation, Supplier<JsonElement>> map = Maps.newHashMap();
        BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer = (resourceLocation, jsonElementSupplier) -> {
            // HashMap.put returns the earlier supplier for the same location, so a non-null result
            // marks a second entry for it, and the run aborts before anything is saved.
            Supplier<JsonElement> supplier = map.put(resourceLocation, jsonElementSupplier);
            if (supplier != null) throw new IllegalStateException("Duplicate minion definition for " + resourceLocation);
        };
        this.run(consumer);
        // The HashMap's iteration order decides the write order, which is not the order used in
        // run.
        saveCollection(pCache, map, pathProvider::m_236048_);
    }

    private <T> void saveCollection(CachedOutput cachedOutput, Map<T, ? extends Supplier<JsonElement>> objectToJsonMap, Function<T, Path> resolveObjectPath) {
        objectToJsonMap.forEach((key, value) -> {
            Path path = resolveObjectPath.apply(key);

            try {
                // Calling value.get() runs the codec here. A failure for one file, whether in
                // encoding or in writing, is logged, and the remaining files are still processed.
                DataProvider.m_236072_(cachedOutput, value.get(), path);
            } catch (Exception exception) {
                log.error("Couldn't save {}", path, exception);
            }
        });
    }

    @Override
    public String m_6055_() {
        // This returns a fixed label that does not depend on the generator or its output path.
        return "skyblock:enhancedItems";
    }
}
