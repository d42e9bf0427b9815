// Stand-in for Minecraft's Npc marker interface.
package net.minecraft.world.entity.npc;

public interface Npc {
}
