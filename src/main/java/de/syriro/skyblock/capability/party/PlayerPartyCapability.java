/*
 * Gives each Player entity one party UUID, attached through PlayerPartyCapabilityProvider when
 * Forge gathers entity capabilities. Forge events drive it: register declares the capability type
 * and getFrom looks it up on a player. The UUID is written to and read from NBT under the key id.
 */
package de.syriro.skyblock.capability.party;

import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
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
public class PlayerPartyCapability implements IPlayerPartyCapability {
    static final Capability<IPlayerPartyCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });
    private static final ResourceLocation ID = new ResourceLocation(MODID, "player_party");

    @SubscribeEvent
    public static void attach(final AttachCapabilitiesEvent<Entity> e) {
        // Only Player entities receive the provider; every other entity is left without this
        // capability.
        if (e.getObject() instanceof Player) {
            e.addCapability(ID, new PlayerPartyCapabilityProvider());
        }
    }

    @SubscribeEvent
    public static void register(final RegisterCapabilitiesEvent e) {
        e.register(IPlayerPartyCapability.class);
    }

    public static LazyOptional<IPlayerPartyCapability> getFrom(final Player player) {
        return player.getCapability(CAPABILITY);
    }

    /**
     * Starts as Util.f_137441_ until setPartyId or deserializeNBT replaces it.
     */
    private UUID partyId = Util.f_137441_;

    @Override
    public CompoundTag serializeNBT() {
        final CompoundTag tag = new CompoundTag();
        // Written with m_128362_ and read back in deserializeNBT with m_128342_ under the same key
        // id, so both calls must change together.
        tag.m_128362_("id", partyId);
        return tag;
    }

    @Override
    public void deserializeNBT(final CompoundTag nbt) {
        partyId = nbt.m_128342_("id");
    }

    @Override
    public UUID getPartyId() {
        return partyId;
    }

    @Override
    public void setPartyId(final UUID partyId) {
        this.partyId = partyId;
    }

}
