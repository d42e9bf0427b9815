/*
 * Holds chat messages for each player UUID and hands them out over time, keeping undelivered ones
 * across restarts. A server-start event builds the single instance, which reads the queue back
 * from a JSON file. The stopping event writes the queue out again. A background thread waits 30
 * seconds, then after each pass waits one second more, and on each pass posts one task per queued
 * UUID to the server thread; each task sends at most one message, and only if that player is
 * online. Callers add messages through the queue methods, which replace a player's list with a
 * longer copy rather than changing it in place.
 */
package de.syriro.skyblock.messaging;

import com.fatboyindustrial.gsonjavatime.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.syriro.skyblock.messaging.message.delivery.EnqueuedMessages;
import de.syriro.skyblock.party.pojo.PartyRank;
import de.syriro.skyblock.party.pojo.PlayerParty;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MessagingService {
    private static final Logger log = LogManager.getLogger(MessagingService.class);
    /**
     * Set by onServerStart and returned by getInstance; onServerStopping calls shutdown on it.
     */
    private static MessagingService instance;
    private final MinecraftServer server;
    /**
     * Gson with pretty printing and the gson-javatime Instant adapter registered, used both to
     * read and to write messages.json.
     */
    private final Gson gson = Converters.registerInstant(new GsonBuilder()).setPrettyPrinting().create();
    private final Path storagePath;
    /**
     * Each UUID maps to its pending messages in send order, oldest first; the head of the list is
     * delivered next.
     */
    private final ConcurrentHashMap<UUID, List<Component>> queuedMessages = new ConcurrentHashMap<>();
    /**
     * Only schedules delivery passes; the send itself runs on the server thread through
     * server.execute.
     */
    private final ScheduledExecutorService deliveryService = Executors.newSingleThreadScheduledExecutor();

    @SubscribeEvent
    public static void onServerStart(final ServerStartingEvent e) {
        instance = new MessagingService(e.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(final ServerStoppingEvent e) {
        instance.shutdown();
    }

    private MessagingService(MinecraftServer server) {
        this.server = server;
        // The folder depends on server.m_6982_(): when true, a skyblock folder in the game
        // directory, otherwise a skyblock folder under the world path from m_129843_.
        this.storagePath = server.m_6982_() ? FMLPaths.GAMEDIR.get().resolve("skyblock") : server.m_129843_(LevelResource.f_78182_).resolve("skyblock");
        if (!storagePath.toFile().exists()) {
            storagePath.toFile().mkdirs();
        }

        // No file means the queue starts empty. Each stored string is parsed with m_130701_, and
        // results that come back null are dropped. An IOException is rethrown unchecked, so the
        // service is not built.
        if (getStorageFile().exists()) {
            try (final Reader reader = Files.newBufferedReader(getStorageFile().toPath())) {
                final EnqueuedMessages messages = gson.fromJson(reader, EnqueuedMessages.class);

                log.info("Loaded {} queued messages from storage file.", messages.getQueuedMessages().size());
                messages.getQueuedMessages().forEach((uuid, strings) -> {
                    queuedMessages.put(uuid, strings.stream()
                            .map(Component.Serializer::m_130701_)
                            .filter(Objects::nonNull)
                            .map(component -> (Component) component)
                            .toList());
                });
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Example: an online player with three queued messages gets one per pass, so the last one
        // arrives about two passes after the first.
        deliveryService.scheduleWithFixedDelay(() -> {
            queuedMessages.forEach((uuid, components) -> {
                // The player lookup, the send and the write-back run on the server thread, on the
                // queue as it is there, so messages queued meanwhile are kept. The head of the
                // queue is removed only when the player is found, so offline players keep their
                // whole queue.
                server.execute(() -> {
                    final ServerPlayer player = server.m_6846_().m_11259_(uuid);
                    final List<Component> remainingComponents = new ArrayList<>(queuedMessages.getOrDefault(uuid, List.of()));
                    if (player != null && !remainingComponents.isEmpty()) {
                        player.m_213846_(remainingComponents.remove(0));
                        if (remainingComponents.size() > 0) {
                            // A list that is now empty is removed, so later passes skip that UUID.
                            queuedMessages.put(uuid, remainingComponents);
                        } else queuedMessages.remove(uuid);
                    }
                });
            });
        }, 30, 1, TimeUnit.SECONDS);
    }

    /**
     * Resolved from storagePath on each call; the same file is read at start and replaced at
     * shutdown.
     */
    public File getStorageFile() {
        return this.storagePath.resolve("messages.json").toFile();
    }

    private void shutdown() {
        // Called first, so no new delivery pass is scheduled while the queue is turned into
        // strings.
        deliveryService.shutdownNow();

        final Map<UUID, List<String>> serializedData = new ConcurrentHashMap<>();
        // Each component is stored as the string from m_130703_; at start these strings are parsed
        // back with m_130701_.
        queuedMessages.forEach((uuid, components) -> {
            serializedData.put(uuid, components.stream().map(Component.Serializer::m_130703_).toList());
        });

        // The false flag truncates the file, so its old contents are replaced as a whole; a write
        // failure is rethrown unchecked.
        try (Writer writer = new FileWriter(getStorageFile(), StandardCharsets.UTF_8, false)) {
            gson.toJson(new EnqueuedMessages(serializedData), writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same Component object is queued for each member whose rank passes
     * hasPermission(PartyRank.MEMBER); other members are skipped.
     */
    public void queuePartyMessage(PlayerParty party, Component message) {
        party.getMembers().forEach((uuid, rank) -> {
            if (rank.hasPermission(PartyRank.MEMBER)) {
                queuePlayerMessage(uuid, message);
            }
        });
    }

    public void queuePlayerMessage(Player player, Component message) {
        queuePlayerMessage(player.m_20148_(), message);
    }

    public void queuePlayerMessage(UUID uuid, Component message) {
        // Copy, since lists loaded from storage are unmodifiable
        final List<Component> queuedMessages = new ArrayList<>(this.queuedMessages.getOrDefault(uuid, new ArrayList<>()));
        // Appended at the end, so messages go out in the order they were queued.
        queuedMessages.add(message);
        this.queuedMessages.put(uuid, queuedMessages);
    }

    /**
     * Null before the first server start event.
     */
    public static MessagingService getInstance() {
        return instance;
    }
}
