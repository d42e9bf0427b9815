// Stand-in for Minecraft's ServerLevel: the server's level; ticks its entities and saves blocks, entities and capabilities.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    @Override
    public Entity m_6815_(int id) {
        return entitiesById.get(id);
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return entitiesByUuid.get(uuid);
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    public void tick() {
        // Ticks each entity that is not removed, with none of Minecraft's weather, time, block or
        // chunk ticking.
        for (Entity entity : getAllEntities()) if (!entity.isRemoved()) entity.m_8119_();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Blocks go into one flat list, each as its state plus a three-int Pos, where Minecraft
        // stores them per chunk section.
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = NbtUtils.m_129202_(state);
            block.m_128365_("Pos", new IntArrayTag(new int[]{pos.m_123341_(), pos.m_123342_(), pos.m_123343_()}));
            blockList.add(block);
        });
        tag.m_128365_("Blocks", blockList);
        ListTag entities = new ListTag();
        getAllEntities().stream().filter(e -> !(e instanceof Player)).forEach(e -> entities.add(e.save(new CompoundTag())));
        tag.m_128365_("Entities", entities);
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag blockList = tag.getList("Blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag block = blockList.getCompound(i);
            int[] p = ((IntArrayTag) block.m_128423_("Pos")).getAsIntArray();
            m_46597_(new BlockPos(p[0], p[1], p[2]), NbtUtils.m_129241_(block));
        }
        deserializeCaps(tag.m_128469_("ForgeCaps"));
        ListTag entities = tag.getList("Entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            Entity entity = EntityType.loadEntity(entities.getCompound(i), this);
            if (entity != null) m_7967_(entity);
        }
    }

    /** Unloads every entity, as a stopping server does. */
    public void unloadAll() {
        getAllEntities().forEach(e -> e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK));
    }
}
