// Stand-in for Minecraft's Registry: only the type, the registries themselves live in ForgeRegistries.
package net.minecraft.core;

public interface Registry<T> {
}
