// Stand-in for Forge's registry implementation: an ordered id <-> value map with tag bindings.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<V, ResourceLocation> keys = Collections.synchronizedMap(new IdentityHashMap<>());
    private volatile Map<TagKey<V>, Set<V>> tags = new ConcurrentHashMap<>();

    public ForgeRegistry(String name) {
        this.key = ResourceKey.createRegistryKey(new ResourceLocation(name));
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        values.put(id, value);
        keys.put(value, id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Override
    public Collection<V> getValues() {
        synchronized (values) {
            return java.util.List.copyOf(values.values());
        }
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    public void bindTags(Map<TagKey<V>, Set<V>> tags) {
        this.tags = new ConcurrentHashMap<>(tags);
    }

    /**
     * Forge exposes tags through tags() and an ITagManager instead; here getTag and isIn read a
     * map that bindTags replaces as a whole, and an unbound tag gives an empty set.
     */
    @Override
    public Set<V> getTag(TagKey<V> tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    @Override
    public boolean isIn(TagKey<V> tag, V value) {
        return getTag(tag).contains(value);
    }
}
