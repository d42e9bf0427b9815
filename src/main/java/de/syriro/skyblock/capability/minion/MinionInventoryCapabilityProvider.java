/*
 * Exposes a single MinionInventoryCapability under MinionInventoryCapability.CAPABILITY and
 * forwards NBT save and load to that same instance. This way the stored map persists along with
 * the object the provider is attached to.
 */
package de.syriro.skyblock.capability.minion;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MinionInventoryCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    private final IMinionInventoryCapability defaultCapability = new MinionInventoryCapability();
    /**
     * Wraps the one instance created above, so every lookup returns the same store that
     * serializeNBT and deserializeNBT work on.
     */
    private final LazyOptional<IMinionInventoryCapability> cap = LazyOptional.of(() -> this.defaultCapability);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull final Capability<T> cap, @Nullable final Direction side) {
        // The side argument is ignored, and any other capability type gets an empty LazyOptional.
        return cap == MinionInventoryCapability.CAPABILITY ? this.cap.cast() : LazyOptional.empty();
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
