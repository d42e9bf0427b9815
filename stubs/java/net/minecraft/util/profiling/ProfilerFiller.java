// Stand-in for Minecraft's ProfilerFiller (no profiling).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() { };
}
