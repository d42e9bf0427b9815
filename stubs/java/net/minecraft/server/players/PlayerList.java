// Stand-in for Minecraft's PlayerList: joins and leaves players, with their saved data under playerdata/.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        // Returns a copy, where Minecraft hands out its live list.
        return List.copyOf(players);
    }

    private File dataFile(ServerPlayer player) {
        return server.m_129843_(LevelResource.PLAYER_DATA_DIR).resolve(player.m_20148_() + ".dat").toFile();
    }

    public void placeNewPlayer(ServerPlayer player) {
        try {
            File file = dataFile(player);
            if (file.exists()) player.load(NbtIo.readCompressed(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.m_129927_().add(player.getGameProfile());
        players.add(player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void save(ServerPlayer player) {
        try {
            File file = dataFile(player);
            file.getParentFile().mkdirs();
            NbtIo.writeCompressed(player.save(new CompoundTag()), file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void remove(ServerPlayer player) {
        save(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9236_().removeEntity(player);
        players.remove(player);
    }

    public void removeAll() {
        players.forEach(this::remove);
    }
}
