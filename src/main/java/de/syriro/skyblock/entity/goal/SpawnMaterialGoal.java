/*
 * A goal that counts down a work duration taken from the minion's level data while the minion is
 * in the world and not working, and each time the count runs out changes at most one block below
 * and around it. workTicks is shared between m_8056_, m_8037_ and m_8041_: -1 means idle, -2 means
 * the level data was missing, and a positive value is the number of ticks left. The block placed
 * comes from the MinerEntity's source block, read through a supplier.
 */
package de.syriro.skyblock.entity.goal;

import de.syriro.skyblock.entity.MinerEntity;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnMaterialGoal extends MinionGoal {
    /**
     * Starts at -1, so m_8037_ does nothing until m_8056_ has run.
     */
    private long workTicks = -1;
    private final Supplier<BlockState> sourceBlock;

    public SpawnMaterialGoal(MinerEntity minerEntity) {
        super(minerEntity);
        // Each get() calls getSourceBlock again, so a later change of the miner's source block is
        // picked up on the next placement.
        this.sourceBlock = minerEntity::getSourceBlock;
    }

    @Override
    public boolean m_8036_() {
        //Job: Do mining
        //When: After spawned.
        return getMinion().isAddedToWorld() && !getMinion().isWorking();
    }

    @Override
    public void m_8056_() {
        // Without level data the goal marks itself with -2, and m_8037_ then calls this method
        // again on the next tick instead of counting.
        getMinion().getMinionLevelData().ifPresentOrElse(minionLevelDefinition -> workTicks = minionLevelDefinition.getWorkDurationTicks(), () -> workTicks = -2);//Invalid state
    }

    @Override
    public void m_8041_() {
        workTicks = -1;
    }

    @Override
    protected EnumSet<Flag> flags() {
        // The MinionGoal constructor reads this before this class's fields are assigned, so it
        // must not depend on them.
        return EnumSet.of(Flag.TARGET);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (workTicks == -2) {
            m_8056_();
            return;//Reset
        }
        if (workTicks == -1) {
            return;//Stop Execution
        }

        // Example: a work duration of 40 gives 40 calls to m_8037_ before the block step runs, and
        // then the count is reloaded from the level data.
        if (--workTicks <= 0) {
            getMinion().getMinionLevelData().ifPresent(minionLevelDefinition -> workTicks = minionLevelDefinition.getWorkDurationTicks());

            //Place resource
            List<BlockPos> workPositions = List.of(
                    getMinion().m_20183_().m_7495_().m_122012_(),
                    getMinion().m_20183_().m_7495_().m_122012_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122029_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122019_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122024_().m_122012_(),
                    getMinion().m_20183_().m_7495_().m_122012_().m_122012_(),
                    getMinion().m_20183_().m_7495_().m_122012_().m_122012_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122012_().m_122012_().m_122029_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122012_().m_122029_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122029_().m_122029_(),
                    getMinion().m_20183_().m_7495_().m_122029_().m_122029_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122029_().m_122029_().m_122019_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122029_().m_122019_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122019_().m_122019_(),
                    getMinion().m_20183_().m_7495_().m_122019_().m_122019_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122019_().m_122019_().m_122024_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122019_().m_122024_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122024_().m_122024_(),
                    getMinion().m_20183_().m_7495_().m_122024_().m_122024_().m_122012_(),
                    getMinion().m_20183_().m_7495_().m_122024_().m_122024_().m_122012_().m_122012_(),
                    getMinion().m_20183_().m_7495_().m_122024_().m_122012_().m_122012_());


            // Positions are tried in list order and both branches return, so one cycle changes at
            // most one block. Positions where m_46749_ is false, or that already hold the source
            // block, are passed over.
            for (BlockPos pos : workPositions) {
                if (!getMinion().m_9236_().m_46749_(pos)) {
                    continue;
                }
                BlockState state = getMinion().m_9236_().m_8055_(pos);
                // A position holding Blocks.f_50016_ gets the source block and the minion is
                // marked as placing. Any other foreign block is replaced by the default state of
                // Blocks.f_50016_ and placing is cleared, so that position can be filled on a
                // later cycle.
                if (state.m_60713_(Blocks.f_50016_)) {
                    getMinion().m_9236_().m_46597_(pos, sourceBlock.get());
                    getMinion().setPlacing(true);
                    return;
                } else if (!state.m_60713_(sourceBlock.get().m_60734_())) {
                    getMinion().m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
                    getMinion().setPlacing(false);
                    return;
                }
            }
        }
    }
}
