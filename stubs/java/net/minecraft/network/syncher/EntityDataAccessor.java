// Stand-in for Minecraft's EntityDataAccessor: the key of one entity data entry.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
