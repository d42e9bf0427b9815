// Stand-in for Minecraft's Level: an in-memory block map (air by default) and its entities; safe to read from worker threads.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Level extends CapabilityProvider<Level> {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
    protected final Map<Integer, Entity> entitiesById = new ConcurrentHashMap<>();
    protected final Map<UUID, Entity> entitiesByUuid = new ConcurrentHashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        super(Level.class);
        this.dimension = dimension;
        this.clientSide = clientSide;
        gatherCapabilities();
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        // This stub always reports success and does no neighbour or client updates, unlike
        // Minecraft, which returns false for out-of-world or unchanged positions.
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46749_(BlockPos pos) {
        // Every position counts as loaded in this stub.
        return true;
    }

    public LevelChunk m_46745_(BlockPos pos) {
        // A new chunk object is made on each call here, so two calls for one chunk give different
        // objects, unlike Minecraft, which returns the loaded chunk.
        return new LevelChunk(this, new ChunkPos(pos));
    }

    @Nullable
    public abstract Entity m_6815_(int id);

    public abstract RecipeManager m_7465_();

    public boolean m_7967_(Entity entity) {
        if (entitiesByUuid.putIfAbsent(entity.m_20148_(), entity) != null) return false;
        entitiesById.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    public void removeEntity(Entity entity) {
        entitiesById.remove(entity.m_19879_());
        entitiesByUuid.remove(entity.m_20148_(), entity);
        entity.onRemovedFromWorld();
    }

    public Collection<Entity> getAllEntities() {
        return List.copyOf(entitiesById.values());
    }
}
