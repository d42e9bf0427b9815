// Stand-in for Minecraft's TagKey: a registry plus a tag id, with its codec.
package net.minecraft.tags;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> Codec<TagKey<T>> m_203877_(ResourceKey<? extends Registry<T>> registry) {
        return ResourceLocation.f_135803_.xmap(id -> m_203882_(registry, id), TagKey::location);
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Makes a new record on each call, where Minecraft interns tag keys.
        return new TagKey<>(registry, location);
    }
}
