/*
 * Exposes one PlayerPartyCapability instance under PlayerPartyCapability.CAPABILITY and sends NBT
 * save and load to that same instance. This lets the party UUID persist with the player it is
 * attached to.
 */
package de.syriro.skyblock.capability.party;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerPartyCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    private final IPlayerPartyCapability defaultCapability = new PlayerPartyCapability();
    /**
     * Wraps the single instance above, so lookups and NBT calls all act on the same party UUID.
     */
    private final LazyOptional<IPlayerPartyCapability> cap = LazyOptional.of(() -> this.defaultCapability);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull final Capability<T> cap, @Nullable final Direction side) {
        // The side argument is ignored, and any other capability type gets an empty LazyOptional.
        return cap == PlayerPartyCapability.CAPABILITY ? this.cap.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.defaultCapability.serializeNBT();
    }

    @Override
    public void deserializeNBT(final CompoundTag nbt) {
        this.defaultCapability.deserializeNBT(nbt);
    }
}
