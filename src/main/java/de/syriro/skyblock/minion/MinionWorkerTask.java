/*
 * Base type for one minion's work step, which the worker service calls repeatedly.
 */
package de.syriro.skyblock.minion;

public abstract class MinionWorkerTask {
    public abstract void tick();
}
