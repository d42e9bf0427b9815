// Stand-in for Minecraft's ResourceManager: the JSON files of the data packs.
package net.minecraft.server.packs.resources;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** Every file under data/<namespace>/<folder>/, keyed by namespace:path-inside-data, read as text. */
    Map<ResourceLocation, String> listResources(String folder, String suffix);
}
