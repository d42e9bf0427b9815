/*
 * Contract for a store of minion inventories keyed by minion UUID that can be saved and loaded
 * through NBT. The entity overloads only forward the UUID from m_20148_ to the UUID-based methods.
 */
package de.syriro.skyblock.capability.minion;

import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.entity.MinionEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IMinionInventoryCapability extends INBTSerializable<CompoundTag> {
    Optional<MinionInventory> getInventoryOf(UUID minionId);

    default Optional<MinionInventory> getInventoryOf(MinionEntity entity) {
        return getInventoryOf(entity.m_20148_());
    }

    void updateInventory(UUID uuid, MinionInventory inventory);

    void removeInventory(UUID uuid);

    default void removeInventory(MinionEntity entity) {
        removeInventory(entity.m_20148_());
    }
}
