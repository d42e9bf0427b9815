// Stand-in for Minecraft's PreparableReloadListener, simplified: the host calls reload with the data packs.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
