package de.syriro.skyblock.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * There is one instance per server start, kept in a static field. getInstance returns null until
 * the first start.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, modid = "skyblock")
public class UsernameCache {
    private static final Logger log = LogManager.getLogger(UsernameCache.class);
    private static UsernameCache instance;

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final ExecutorService saveService = Executors.newSingleThreadExecutor();
    //Save Names as Serializer String. Store once as Component to prevent building them from the String too much
    private final ConcurrentSkipListMap<UUID, Component> storage = new ConcurrentSkipListMap<>(UUID::compareTo);
    private final File storageFile;
    private final MinecraftServer server;
    // Kept to be unregistered again on shutdown
    private final Consumer<PlayerEvent.PlayerLoggedInEvent> loginListener = this::onPlayerLogin;

    @SubscribeEvent
    public static void onServerStart(final ServerStartingEvent e) {
        // In both branches the cache file sits in a "skyblock" subfolder: of the game directory in
        // one case, of the world's LevelResource folder in the other.
        if (e.getServer().m_6982_()) {
            instance = new UsernameCache(FMLPaths.GAMEDIR.get().resolve("skyblock"), e.getServer());
        } else instance = new UsernameCache(e.getServer().m_129843_(LevelResource.f_78182_).resolve("skyblock"), e.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(final ServerStoppingEvent e) {
        // Stops the executor and the login listener. Writes already queued still run, because
        // shutdown() does not cancel submitted tasks.
        instance.shutdown();
    }

    private UsernameCache(Path storagePath, MinecraftServer server) {
        this.server = server;
        // mkdirs returns false when the folder already exists, so this logs only on first
        // creation.
        if (storagePath.toFile().mkdirs()) log.info("Creating Storage Path");
        storageFile = storagePath.resolve("usercache.json").toFile();

        if (storageFile.exists()) {
            try (final Reader fileReader = Files.newBufferedReader(storageFile.toPath())) {
                final Cache cache = gson.fromJson(fileReader, Cache.class);
                //Build Component from Serialized String for performance. This is a heavy operation
                // An empty file, or one without data, holds no names
                if (cache != null && cache.getData() != null) cache.getData().forEach((uuid, serializedComponent) -> storage.put(uuid, Component.Serializer.m_130701_(serializedComponent)));
            } catch (IOException e) {
                // A read failure aborts server start.
                throw new RuntimeException(e);
            }
        }

        // Registered through a method reference, so logins reach this instance's storage.
        MinecraftForge.EVENT_BUS.addListener(loginListener);
    }

    /**
     * Saves name of a player to the storage
     *
     * @param player Player to save name of
     */
    private void save(Player player) {
        //Check if storage already contains name (faster than just write it)
        if (storage.containsKey(player.m_20148_())) {
            // An unchanged serialized name returns early and queues no file write.
            final String storedName = Component.Serializer.m_130703_(storage.get(player.m_20148_()));
            final String currentName = Component.Serializer.m_130703_(player.m_7755_());
            if (storedName.equals(currentName)) {
                return;
            }
        }

        //Save new name
        //Save as map from uuid to name
        storage.put(player.m_20148_(), player.m_7755_());

        //Can run in the background; execute, so a failed write is reported
        saveService.execute(() -> {
            // Each task writes a full snapshot and overwrites the file. The single thread runs
            // tasks in order, so the last snapshot submitted is the one left on disk.
            final Cache cache = new Cache(new HashMap<>());
            //Add all data to Cache instance and write cache instance to json file
            storage.forEach((uuid, component) -> cache.addData(uuid, Component.Serializer.m_130703_(component)));

            try (final Writer fileWriter = new FileWriter(storageFile, StandardCharsets.UTF_8, false)) {
                gson.toJson(cache, fileWriter);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Saves a player to the mod's storage every time a player joins the server
     *
     * @param e Event object
     */
    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        save(e.getEntity());
    }

    /**
     * Shuts down all resources held by the instance. Should be called at server shutdown
     */
    public void shutdown() {
        MinecraftForge.EVENT_BUS.unregister(loginListener);
        this.saveService.shutdown();
    }

    /**
     * Gets a username from the cache. This will check if
     * - The Mod's Cache has the uuid
     * - The Current Players on The Server have the UUID
     * - The Vanilla Cache has the uuid
     * and return the first match. If none matches, an empty component is returned.
     *
     * @param uuid uuid of Player to search
     * @return Cached name of the player with the corresponding uuid
     */
    public Component getUsername(UUID uuid) {
        // Lookup order: mod cache, then online players, then the vanilla profile cache.
        if (storage.containsKey(uuid)) return storage.get(uuid);

        // Saves every online player, which can queue file writes for changed names.
        server.m_6846_().m_11314_().forEach(this::save);
        if (storage.containsKey(uuid)) return storage.get(uuid);
        // A name found only in the vanilla cache is kept in memory; no file write is queued.
        server.m_129927_().m_11002_(uuid).map(GameProfile::getName).map(Component::m_237113_).ifPresent(mutableComponent -> storage.put(uuid, mutableComponent));

        if (!storage.containsKey(uuid)) {
            log.error("Could not find player with UUID {} in Username Cache, Mod User Cache or Player list", uuid);
            // Unknown UUIDs are not stored, so every later lookup repeats all three searches and
            // logs again.
            return Component.m_237119_();
        }
        return storage.get(uuid);
    }

    public static UsernameCache getInstance() {
        return instance;
    }

    /**
     * File format: a JSON object whose "data" maps UUIDs to serialized name strings. Loading reads
     * it through the generated getData.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    private static class Cache {
        Map<UUID, String> data;

        private void addData(UUID uuid, String serializedName) {
            data.put(uuid, serializedName);
        }
    }
}
