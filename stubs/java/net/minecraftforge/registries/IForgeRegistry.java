// Stand-in for Forge's IForgeRegistry: lookup by id and by value, plus the registry's tags.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation key, V value);

    /** Values bound to the tag by the last tag load. */
    Set<V> getTag(TagKey<V> tag);

    boolean isIn(TagKey<V> tag, V value);
}
