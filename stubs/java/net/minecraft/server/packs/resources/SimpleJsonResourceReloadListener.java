// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/*/<directory>/**.json and hands the parsed map to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        resourceManager.listResources(directory, ".json").forEach((file, text) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.getNamespace(), path.substring(directory.length() + 1, path.length() - 5));
            try {
                map.put(id, gson.fromJson(text, JsonElement.class));
            } catch (JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        // Parses and applies in one call on the caller's thread with a no-op profiler, where
        // Minecraft prepares off-thread before apply.
        m_5787_(map, resourceManager, ProfilerFiller.EMPTY);
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profiler);
}
