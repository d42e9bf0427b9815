/*
 * Keeps minion inventories in a map keyed by minion UUID and attaches one such store to each Level
 * through MinionInventoryCapabilityProvider. Forge events drive it: register declares the
 * capability type, and attach adds a fresh provider under the minion_inventory_updates id whenever
 * a Level gathers capabilities. Callers then reach the store through getFrom. Saving writes one
 * tag entry per minion, named by its UUID string; loading clears the map and rebuilds it from
 * those entries.
 */
package de.syriro.skyblock.capability.minion;

import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PlayerParty;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import static de.syriro.skyblock.Skyblock.MODID;

@Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinionInventoryCapability implements IMinionInventoryCapability {
    /**
     * Forge fills this in from the token. It is package-private so the provider can compare
     * requested capabilities against it.
     */
    static final Capability<IMinionInventoryCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final ResourceLocation ID = new ResourceLocation(MODID, "minion_inventory_updates");

    @SubscribeEvent // ToDo: put into Overworld
    public static void attach(final AttachCapabilitiesEvent<Level> e) {
        // No condition applies here, so every Level that gathers capabilities gets its own
        // provider and its own separate map.
        e.addCapability(ID, new MinionInventoryCapabilityProvider());
    }

    @SubscribeEvent
    public static void register(final RegisterCapabilitiesEvent e) {
        e.register(IMinionInventoryCapability.class);
    }

    public static LazyOptional<IMinionInventoryCapability> getFrom(final Level level) {
        // Yields an empty LazyOptional if the level has no provider attached, so callers must
        // handle absence.
        return level.getCapability(CAPABILITY);
    }

    private final Map<UUID, MinionInventory> minionInventories = new HashMap<>();

    @Override
    public Optional<MinionInventory> getInventoryOf(final UUID minionId) {
        // A UUID that was never stored gives Optional.empty rather than null.
        return minionInventories.containsKey(minionId) ? Optional.of(minionInventories.get(minionId)) : Optional.empty();
    }

    @Override
    public void updateInventory(final UUID uuid, final MinionInventory inventory) {
        // Replaces any inventory already stored under the same UUID.
        minionInventories.put(uuid, inventory);
    }

    @Override
    public void removeInventory(final UUID uuid) {
        // Removing a UUID that is not present leaves the map unchanged.
        minionInventories.remove(uuid);
    }

    @Override
    public CompoundTag serializeNBT() {
        final CompoundTag tag = new CompoundTag();
        // Keys are UUID strings so that deserializeNBT can turn them back into UUIDs with
        // UUID.fromString.
        minionInventories.forEach((uuid, inventory) -> tag.m_128365_(uuid.toString(), inventory.serializeNBT()));
        return tag;
    }

    @Override
    public void deserializeNBT(final CompoundTag nbt) {
        // Clearing first makes the map match the tag exactly, dropping any entry that is absent
        // from it.
        minionInventories.clear();
        nbt.m_128431_().forEach(s -> {
            // Each entry is rebuilt as new MinionInventory(1) and then filled from its own saved
            // tag.
            final MinionInventory inventory = new MinionInventory(1);
            inventory.deserializeNBT(nbt.m_128469_(s));
            // A key that is not a valid UUID string makes UUID.fromString throw, which stops the
            // load.
            minionInventories.put(UUID.fromString(s), inventory);
        });
    }

    public void sync(final Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            final PlayerParty party = PartyManager.getInstance().getFromPlayer(serverPlayer);
            party.getPlacedMinions().forEach(uuid -> {
                //ToDo: send minion inventory updates to the player
            });
        }
    }
}
