// Stand-in for Minecraft's EntityDataSerializer: only a marker here, entity data is not replicated.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
