package de.syriro.skyblock.party;

import com.fatboyindustrial.gsonjavatime.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.syriro.skyblock.capability.party.IPlayerPartyCapability;
import de.syriro.skyblock.capability.party.PlayerPartyCapability;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.event.PlayerPartyEvent;
import de.syriro.skyblock.party.pojo.PlayerParty;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.extern.log4j.Log4j2;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Log4j2
@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PartyManager {
    @Getter
    private static PartyManager instance;
    private final Path storagePath;
    private final ConcurrentSkipListMap<UUID, LazyOptional<PlayerParty>> storage = new ConcurrentSkipListMap<>(UUID::compareTo);
    private final ConcurrentSkipListMap<UUID, Boolean> partyActivityMap = new ConcurrentSkipListMap<>(UUID::compareTo);
    private final Gson gson = Converters.registerInstant(new GsonBuilder()).setPrettyPrinting().create();
    private final ScheduledExecutorService saveService = Executors.newSingleThreadScheduledExecutor();
    // Kept to be unregistered again on shutdown
    private final Consumer<PlayerEvent.PlayerLoggedInEvent> joinListener = this::activatePartyOnPlayerJoin;
    private final Consumer<PlayerEvent.PlayerLoggedOutEvent> leaveListener = this::disablePartyOnPlayerLeave;

    private PartyManager(Path storagePath) {
        this.storagePath = storagePath;

        // Create Storage Directory
        if (storagePath.toFile().mkdirs()) {
            log.info("Creating Storage Path");
        }

        // Load Data
        final File[] files = storagePath.toFile().listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null && files.length > 0) {
            log.info("Loaded {} PlayerParties from Storage.", files.length);
            for (File partyFile : files) {
                storage.put(UUID.fromString(partyFile.getName().substring(0, partyFile.getName().length() - 5)), LazyOptional.of(() -> {
                    try (final Reader reader = Files.newBufferedReader(partyFile.toPath())) {
                        return gson.fromJson(reader, PlayerParty.class);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }));
            }
        }

        // Create Save Service
        saveService.scheduleWithFixedDelay(() -> {
            log.info("Saving {} PlayerParties", storage.values().stream().filter(LazyOptional::isPresent).toList().size());
            storage.values().parallelStream()
                    .filter(LazyOptional::isPresent)
                    .map(LazyOptional::resolve)
                    .map(Optional::get)
                    .forEach(playerParty -> {
                        try (Writer writer = new FileWriter(storagePath.resolve(playerParty.getPartyId().toString() + ".json").toFile(), StandardCharsets.UTF_8, false)) {
                            gson.toJson(playerParty, writer);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    });
        }, 5, 5, TimeUnit.MINUTES);

        // Event Handling
        final IEventBus forgeEventBus = MinecraftForge.EVENT_BUS;
        forgeEventBus.addListener(joinListener);
        forgeEventBus.addListener(leaveListener);
    }

    /**
     * Get {@link PlayerParty} from {@link Player}
     *
     * @param player {@link Player}
     * @return {@link PlayerParty}
     */
    public PlayerParty getFromPlayer(Player player) {
        final IPlayerPartyCapability cap = PlayerPartyCapability.getFrom(player).orElseThrow(() -> new IllegalStateException("Player without Party Capability"));
        if (cap.getPartyId().equals(Util.f_137441_)) {
            // When there is no ID in the Capability, a new Party with the Player as the Owner will be created
            cap.setPartyId(player.m_20148_());
            final PlayerParty party = PlayerParty.of(player);
            storage.put(player.m_20148_(), LazyOptional.of(() -> party));
            return party;
        } else {
            // When there is something else, then Zero Uuid, there should be a Party with that ID
            return storage.getOrDefault(cap.getPartyId(), LazyOptional.empty()).orElseThrow(() -> new IllegalStateException("Player without Party Capability"));
        }
    }

    /**
     * Check if a {@link PlayerParty} is active.
     *
     * @param playerParty {@link PlayerParty}
     * @return <code>true</code> if the {@link PlayerParty} is active.
     */
    public boolean isPartyActive(PlayerParty playerParty) {
        return isPartyActive(playerParty.getPartyId());
    }

    /**
     * Check if a {@link PlayerParty} is active.
     *
     * @param playerPartyId {@link UUID} of the Party
     * @return <code>true</code> if the {@link PlayerParty} is active.
     */
    public boolean isPartyActive(UUID playerPartyId) {
        return partyActivityMap.getOrDefault(playerPartyId, false);
    }

    /**
     * Save and Stop
     */
    public void shutdown() {
        log.info("Stopping Save Service");
        saveService.shutdownNow();
        MinecraftForge.EVENT_BUS.unregister(joinListener);
        MinecraftForge.EVENT_BUS.unregister(leaveListener);
        log.info("Saving {} PlayerParties", storage.values().stream().filter(LazyOptional::isPresent).toList().size());
        storage.values().parallelStream()
                .filter(LazyOptional::isPresent)
                .map(LazyOptional::resolve)
                .map(Optional::get)
                .forEach(playerParty -> {
                    try (Writer writer = new FileWriter(storagePath.resolve(playerParty.getPartyId().toString() + ".json").toFile(), StandardCharsets.UTF_8, false)) {
                        gson.toJson(playerParty, writer);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                });
    }

    /**
     * Activate a {@link PlayerParty}
     *
     * @param party {@link PlayerParty}
     */
    public void activateParty(PlayerParty party) {
        activateParty(party.getPartyId());
    }

    /**
     * Activate a {@link PlayerParty}
     *
     * @param partyId {@link UUID} of the Party
     */
    public void activateParty(UUID partyId) {
        if (!isPartyActive(partyId)) {
            if (!MinecraftForge.EVENT_BUS.post(new PlayerPartyEvent.Activation(storage.get(partyId).orElseThrow(() -> new IllegalStateException("Could not load Party from Storage. ID: " + partyId)))))
                partyActivityMap.put(partyId, true);
        }
    }

    /**
     * Disable a {@link PlayerParty} when none of its members is online
     *
     * @param party  {@link PlayerParty}
     * @param server {@link MinecraftServer}
     */
    public void disablePartyCheck(PlayerParty party, MinecraftServer server) {
        disablePartyCheck(party.getPartyId(), server);
    }

    /**
     * Disable a {@link PlayerParty} when none of its members is online
     *
     * @param partyId {@link UUID} of the Party
     * @param server  {@link MinecraftServer}
     */
    public void disablePartyCheck(UUID partyId, MinecraftServer server) {
        storage.getOrDefault(partyId, LazyOptional.empty()).ifPresent(party -> {
            boolean disable = true;
            for (UUID memberUUID : party.getMembers().keySet()) {
                if (server.m_6846_().m_11259_(memberUUID) != null) {
                    disable = false;
                    break;
                }
            }
            if (disable) {
                if (!MinecraftForge.EVENT_BUS.post(new PlayerPartyEvent.Deactivation(storage.get(partyId).orElseThrow(() -> new IllegalStateException("Could not load Party from Storage. ID: " + partyId)))))
                    partyActivityMap.remove(partyId);
            }
        });
    }

    /**
     * Activate Party on Player Join
     *
     * @param e {@link PlayerEvent.PlayerLoggedInEvent}
     */
    private void activatePartyOnPlayerJoin(PlayerEvent.PlayerLoggedInEvent e) {
        activateParty(getFromPlayer(e.getEntity()));
    }

    /**
     * Disable Party on Player Left
     *
     * @param e {@link PlayerEvent.PlayerLoggedOutEvent}
     */
    private void disablePartyOnPlayerLeave(PlayerEvent.PlayerLoggedOutEvent e) {
        // The leaving player is still in the player list while this event runs, so the check is handed to the server from
        // another thread: there execute queues it behind the removal instead of running it at once
        CompletableFuture.runAsync(() -> e.getEntity().m_20194_().execute(() -> disablePartyCheck(getFromPlayer(e.getEntity()), e.getEntity().m_20194_())));
    }

    @SubscribeEvent
    public static void onServerStart(ServerStartingEvent e) {
        if (e.getServer().m_6982_()) {
            instance = new PartyManager(FMLPaths.GAMEDIR.get().resolve("skyblock").resolve("party"));
        } else {
            instance = new PartyManager(e.getServer().m_129843_(LevelResource.f_78182_).resolve("skyblock").resolve("party"));
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent e) {
        instance.shutdown();
    }

    /**
     * Get {@link PlayerParty} from {@link MinionEntity}
     *
     * @param entity {@link MinionEntity}
     * @return {@link Optional} {@link PlayerParty}
     */
    public Optional<PlayerParty> getFromMinion(MinionEntity entity) {
        return storage.getOrDefault(entity.getPartyId(), LazyOptional.empty()).resolve();
    }

    /**
     * Check if these two Entities are in the same Party
     *
     * @param player {@link Player}
     * @param entity {@link MinionEntity}
     * @return <code>true</code> if the two Entities are in the same Party
     */
    public boolean inSamePartyCheck(Player player, MinionEntity entity) {
        return getFromMinion(entity).map(PlayerParty::getPartyId).map(uuid -> getFromPlayer(player).getPartyId().equals(uuid)).orElse(false);
    }
}
