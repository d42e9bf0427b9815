/*
 * Runs minion work tasks on a shared pool of scheduled threads, one repeating 50 ms job per
 * minion, keyed by the minion's UUID so the job can be cancelled later. The single instance is
 * built on server start and shut down on server stop. In between, it listens for party activation
 * and deactivation events to start and stop the minions a party has placed. Starting groups the
 * minions by chunk and holds a forced-chunk ticket while their tasks are created.
 */
package de.syriro.skyblock.minion;

import de.syriro.skyblock.config.SkyblockConfig;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.event.PlayerPartyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinionWorkerService {
    private static final Logger log = LogManager.getLogger(MinionWorkerService.class);
    /**
     * Owner id for the forced-chunk tickets, so the ticket added in start is released under the
     * same owner.
     */
    private static final UUID CHUNK_LOADER_UUID = UUID.fromString("2192ff02-2207-11ed-861d-0242ac120002");
    private static MinionWorkerService instance;
    private final MinecraftServer server;
    /**
     * Minion UUID to its repeating job. Entries are removed by stop; shutdown cancels the jobs but
     * leaves the entries.
     */
    private final ConcurrentSkipListMap<UUID, ScheduledFuture<?>> tasks = new ConcurrentSkipListMap<>();
    /**
     * Pool size is read from SkyblockConfig.Server.MINION_WORKER_THREAD_COUNT when the service is
     * built.
     */
    private final ScheduledExecutorService worker;
    // Kept to be unregistered again on shutdown
    private final Consumer<PlayerPartyEvent.Activation> activationListener = this::onPartyActivation;
    private final Consumer<PlayerPartyEvent.Deactivation> deactivationListener = this::onPartyDeactivation;

    @SubscribeEvent
    public static void onServerStart(final ServerStartingEvent e) {
        instance = new MinionWorkerService(e.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(final ServerStoppingEvent e) {
        instance.shutdown();
    }

    public MinionWorkerService(MinecraftServer server) {
        log.info("Starting MinionWorkerServers");
        this.server = server;
        this.worker = Executors.newScheduledThreadPool(SkyblockConfig.Server.MINION_WORKER_THREAD_COUNT.get());

        final IEventBus forgeEventBus = MinecraftForge.EVENT_BUS;
        forgeEventBus.addListener(activationListener);
        forgeEventBus.addListener(deactivationListener);

        log.info("Started MinionWorkerServers");
    }

    /**
     * Looks up each placed minion UUID in m_129783_ through m_8791_; ids that find nothing, or an
     * entity of another type, are dropped by the instanceof filter before start.
     */
    private void onPartyActivation(final PlayerPartyEvent.Activation e) {
        // Enable Minions in new activated Party
        start(e.getParty().getPlacedMinions().stream()
                .map(uuid -> server.m_129783_().m_8791_(uuid))
                .filter(entity -> entity instanceof MinionEntity)
                .map(entity -> (MinionEntity) entity)
                .toArray(MinionEntity[]::new));
        // The logged count is the number of placed minion ids, including any that were not found
        // as a MinionEntity and so were not started.
        log.debug("Loaded {} Minions from Party {}", e.getParty().getPlacedMinions().size(), e.getParty().getPartyId());
    }

    private void onPartyDeactivation(final PlayerPartyEvent.Deactivation e) {
        // Disable Minions in deactivated Party, by id, since a minion in an unloaded chunk is not found
        e.getParty().getPlacedMinions().forEach(this::stop);
        log.debug("Unloaded {} Minions from Party {}", e.getParty().getPlacedMinions().size(), e.getParty().getPartyId());
    }

    /**
     * Only minions that pass all three filters get a job; the rest are skipped, so an empty or
     * fully filtered call does nothing.
     */
    public void start(final MinionEntity... minions) {
        // Group minions by chunk pos
        final Map<LevelChunk, List<MinionEntity>> chunksToLoad = new HashMap<>();
        Arrays.stream(minions)
                .filter(minionEntity -> !minionEntity.m_9236_().m_5776_()) //On server side
                .filter(minionEntity -> minionEntity.m_9236_().m_46472_().equals(server.m_129783_().m_46472_())) //On main server dimension
                .filter(LivingEntity::m_6084_) //Is alive
                .forEach(minion -> {
                    final ServerLevel level = server.m_129783_();
                    final LevelChunk chunk = level.m_46745_(minion.m_20183_());

                    // The map is keyed by chunk object, but lookups match on chunk position
                    // (m_7697_), so minions at the same position share one list even if m_46745_
                    // returns different chunk objects. Example: minions at positions A, A and B
                    // give two entries, with lists of two and one.
                    final Optional<Map.Entry<LevelChunk, List<MinionEntity>>> entry = chunksToLoad.entrySet().stream()
                            .filter(levelChunkListEntry -> levelChunkListEntry.getKey().m_7697_().equals(chunk.m_7697_()))
                            .findFirst();

                    // A new list is made only when no entry for this position exists; put then
                    // stores the list under the existing key if there was one.
                    List<MinionEntity> minionsInChunk = entry.map(Map.Entry::getValue).orElse(new ArrayList<>());
                    minionsInChunk.add(minion);
                    chunksToLoad.put(entry.map(Map.Entry::getKey).orElse(chunk), minionsInChunk);
                });

        // Load chunks to make sure minions can be loaded
        chunksToLoad.forEach((levelChunk, minionEntities) -> {
            // Adds a forced-chunk ticket (add true, ticking false) for this position under the
            // skyblock mod id and CHUNK_LOADER_UUID before the minions' tasks are created.
            ForgeChunkManager.forceChunk(server.m_129783_(), "skyblock", CHUNK_LOADER_UUID, levelChunk.m_7697_().f_45578_, levelChunk.m_7697_().f_45579_, true, false);

            minionEntities.forEach(minion -> {
                // Each minion's own factory builds its task, so the task type depends on the
                // entity.
                final MinionWorkerTask task = minion.getTask().create();
                // First run after 50 ms, then every 50 ms. The try/catch matters: an exception
                // that escapes a scheduleAtFixedRate job cancels all of its later runs.
                tasks.put(minion.m_20148_(), worker.scheduleAtFixedRate(() -> {
                    try {
                        task.tick();
                    } catch (Exception exception) {
                        log.error("Error while trying to execute MinionWorkerTask#tick.", exception);
                    }
                }, 50, 50, TimeUnit.MILLISECONDS));
            });

            // Releases the same ticket (add false) on the chunk's own level once every job for
            // this chunk is scheduled; the jobs keep running after that.
            ForgeChunkManager.forceChunk((ServerLevel) levelChunk.m_62953_(), "skyblock", CHUNK_LOADER_UUID, levelChunk.m_7697_().f_45578_, levelChunk.m_7697_().f_45579_, false, false);
        });
    }

    /**
     * Cancels by each entity's UUID; minions without a job are ignored.
     */
    public void stop(final MinionEntity... minions) {
        for (MinionEntity minion : minions) {
            stop(minion.m_20148_());
        }
    }

    private void stop(final UUID minionId) {
        // remove returns null for an unknown id, which ofNullable turns into a no-op; cancel(true)
        // interrupts a tick that is running.
        Optional.ofNullable(tasks.remove(minionId)).ifPresent(task -> task.cancel(true));
    }

    /**
     * Cancels every future, then stops the pool and unregisters the listeners.
     */
    public void shutdown() {
        // The listeners are removed first, so no party event can start new jobs while the existing
        // ones are cancelled.
        MinecraftForge.EVENT_BUS.unregister(activationListener);
        MinecraftForge.EVENT_BUS.unregister(deactivationListener);
        tasks.values().forEach(scheduledFuture -> scheduledFuture.cancel(true));
        // shutdownNow also drops any queued run and interrupts threads that are running.
        worker.shutdownNow();
    }

    /**
     * Null until the first server start event.
     */
    public static MinionWorkerService getInstance() {
        return instance;
    }
}
