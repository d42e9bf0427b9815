/*
 * Contract for holding a player's party UUID, with NBT save and load.
 */
package de.syriro.skyblock.capability.party;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IPlayerPartyCapability extends INBTSerializable<CompoundTag> {
    UUID getPartyId();

    void setPartyId(UUID partyId);
}
