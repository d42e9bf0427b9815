/*
 * Counts down a miner minion's work time on a worker thread. Each time the count runs out, it adds
 * one copy of the minion's result item to that minion's stored inventory on the server thread. The
 * matching minion definition and the level entry for the miner's level are looked up in
 * SkyblockData the first time they are needed. Whether a tick counts is decided by two checks
 * captured from the entity when the task is built.
 */
package de.syriro.skyblock.minion;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.data.MinionDefinition;
import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.entity.MinerEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinerMinionTask extends MinionWorkerTask {
    private static final Logger log = LogManager.getLogger(MinerMinionTask.class);
    private final LazyOptional<MinionDefinition> definition;
    private final LazyOptional<MinionLevelDefinition> levelDefinition;
    private final int minerLevel;
    private long remainingTicks;
    private final UUID minionId;
    private final Supplier<Boolean> isLoadedCheck;
    private final MinionRunnableCheck minionRunnableCheck;

    public MinerMinionTask(final MinerEntity miner) {
        minerLevel = miner.getMinionLevel();
        minionId = miner.m_20148_();
        // Picks the first definition whose result item equals the miner's (equals with false) and
        // whose source block passes m_60713_ for the miner's source block's m_60734_; with no
        // match, get() throws when this is resolved.
        this.definition = LazyOptional.of(() -> SkyblockData.getMinionDefinitions().stream().filter(minionDefinition -> minionDefinition.getResult().equals(miner.getResultItem(), false)).filter(minionDefinition -> minionDefinition.getSourceBlock().m_60713_(miner.getSourceBlock().m_60734_())).findFirst().get());
        // Uses the level read in the constructor, so a later level change on the entity does not
        // affect this task.
        this.levelDefinition = LazyOptional.of(() -> definition.resolve().map(minionDefinition -> minionDefinition.getLevelUpTable().stream().filter(minionLevelDefinition -> minionLevelDefinition.getLevel() == minerLevel).findFirst().get()).get());
        // -1 means the duration is not loaded yet; the first tick replaces it with the level's
        // work duration.
        this.remainingTicks = -1;
        this.isLoadedCheck = miner::isAddedToWorld;
        this.minionRunnableCheck = miner::canWork;
    }

    @Override
    public void tick() {
        if (!definition.isPresent()) return;
        try {
            if (remainingTicks == -1) remainingTicks = levelDefinition.resolve().get().getWorkDurationTicks();

            boolean shouldSkipTick = false;
            // When the minion is not added to the world, canWork is not asked and the countdown
            // keeps running; only a loaded minion that cannot work pauses it.
            if (isLoadedCheck.get()) {
                shouldSkipTick = !minionRunnableCheck.canRun();
            }

            if (shouldSkipTick) return;

            remainingTicks--;
            // Example: a work duration of 100 ticks reaches 0 on the 100th counted tick, which at
            // the service's 50 ms rate is about 5 seconds; the counter then starts again at 100.
            if (remainingTicks == 0) {
                remainingTicks = levelDefinition.resolve().get().getWorkDurationTicks();

                // Only the inventory insert is handed to the server thread; it stores a copy
                // (m_41777_) of the result stack, so the definition's own stack is not put into
                // the inventory.
                runInMinecraft(() -> MinionInventoryCapability.getFrom(getMinecraftServer().m_129783_()).ifPresent(cap -> cap.getInventoryOf(minionId).ifPresent(inventory -> {
                    definition.ifPresent(minionDefinition -> inventory.putItemStack(minionDefinition.getResult().m_41777_()));
                })));
            }
        } catch (Exception exception) {
            // Failures inside the countdown are logged at debug level with only their message and
            // are not rethrown, so the scheduled job keeps running.
            log.debug("Error on ticking minion task.\n{}", exception.getMessage());
        }
    }

    @FunctionalInterface
    public interface MinionRunnableCheck {
        boolean canRun();
    }

    private void runInMinecraft(Runnable runnable) {
        getMinecraftServer().execute(runnable);
    }

    private MinecraftServer getMinecraftServer() {
        return ServerLifecycleHooks.getCurrentServer();
    }
}
