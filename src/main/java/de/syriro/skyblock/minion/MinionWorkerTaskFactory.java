/*
 * Builds a fresh work task; the worker service calls it once for each started minion.
 */
package de.syriro.skyblock.minion;

public interface MinionWorkerTaskFactory {
    MinionWorkerTask create();
}
