package de.syriro.skyblock.entity.goal;

import de.syriro.skyblock.entity.MinionEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Base for minion goals. Every subclass must supply start, stop, tick and its flag set, and each
 * goal belongs to exactly one minion.
 */
public abstract class MinionGoal extends Goal {
    private final MinionEntity minion;

    /**
     * @see #flags()
     */
    protected MinionGoal(MinionEntity minion) {
        this.minion = minion;
        // flags() runs inside the super constructor, before subclass fields are set, so an
        // override must not read instance fields.
        this.m_7021_(flags());
    }

    /**
     * Called after {@link #m_8036_()} returns true. Resets the ai
     */
    public abstract void m_8056_();

    /**
     * Cleans up everything
     */
    public abstract void m_8041_();

    /**
     * Used to set the tasks occupied by this ai
     *
     * @return the flags of this goal
     */
    protected abstract EnumSet<Flag> flags();

    /**
     * Executed every tick
     */
    public abstract void m_8037_();

    public MinionEntity getMinion() {
        return minion;
    }
}
