// Stand-in for Minecraft's TagsProvider: collects tag entries in addTags and writes data/<ns>/tags/<folder>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.IForgeRegistry;

public abstract class TagsProvider<T> implements DataProvider {
    private final DataGenerator.PathProvider pathProvider;
    protected final IForgeRegistry<T> registry;
    private final String modId;
    protected final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();

    /**
     * The helper is ignored, so unlike Forge's provider no generated tag is tracked and no
     * referenced tag is checked against existing files.
     */
    protected TagsProvider(DataGenerator generator, IForgeRegistry<T> registry, String modId, ExistingFileHelper helper, String folder) {
        this.pathProvider = generator.m_236036_(DataGenerator.Target.DATA_PACK, "tags/" + folder);
        this.registry = registry;
        this.modId = modId;
    }

    protected abstract void m_6577_();

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag.location(), id -> new ArrayList<>()), registry);
    }

    public List<String> getEntries(ResourceLocation tag) {
        return builders.getOrDefault(tag, List.of());
    }

    @Override
    public void m_213708_(CachedOutput output) throws IOException {
        builders.clear();
        m_6577_();
        // Each tag is written as collected; Minecraft first checks that every referenced element
        // and tag exists and fails the run if one is missing.
        for (var entry : builders.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            JsonArray values = new JsonArray();
            entry.getValue().forEach(values::add);
            json.add("values", values);
            DataProvider.m_236072_(output, json, pathProvider.m_236048_(entry.getKey()));
        }
    }

    @Override
    public String m_6055_() {
        return "Tags for " + registry.getRegistryKey().location() + " mod id " + modId;
    }

    public static class TagAppender<T> {
        private final List<String> entries;
        private final IForgeRegistry<T> registry;

        TagAppender(List<String> entries, IForgeRegistry<T> registry) {
            this.entries = entries;
            this.registry = registry;
        }

        public TagAppender<T> m_126582_(T value) {
            entries.add(registry.getKey(value).toString());
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            entries.add("#" + tag.location());
            return this;
        }
    }
}
