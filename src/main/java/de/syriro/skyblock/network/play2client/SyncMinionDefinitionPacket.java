/*
 * Carries every MinionDefinition, keyed by ResourceLocation, from the server to the client.
 * toBytes turns the map into an NBT compound through a map Codec. The buffer constructor parses it
 * back, and handle queues the assignment to the static SYNCED_DATA onto the main thread.
 */
package de.syriro.skyblock.network.play2client;

import com.mojang.serialization.Codec;

import de.syriro.skyblock.data.MinionDefinition;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SyncMinionDefinitionPacket {
    private static final Logger log = LogManager.getLogger(SyncMinionDefinitionPacket.class);
    /**
     * Codec for the whole map; keys use the ResourceLocation codec and values use
     * MinionDefinition.CODEC.
     */
    private static final Codec<Map<ResourceLocation, MinionDefinition>> MAPPER = Codec.unboundedMap(ResourceLocation.f_135803_, MinionDefinition.CODEC);
    public static Map<ResourceLocation, MinionDefinition> SYNCED_DATA = new HashMap<>();
    private final Map<ResourceLocation, MinionDefinition> map;

    public SyncMinionDefinitionPacket(final Map<ResourceLocation, MinionDefinition> map) {
        this.map = map;
    }

    public SyncMinionDefinitionPacket(final FriendlyByteBuf buf) {
        // A parse error yields an empty map, so a bad payload clears the definitions on the client
        // instead of failing the packet.
        this.map = MAPPER.parse(NbtOps.f_128958_, buf.m_130260_()).result().orElse(new HashMap<>());
    }

    public void toBytes(final FriendlyByteBuf buf) {
        // An encode error sends an empty compound, which the receiver reads as zero definitions.
        buf.m_130079_((CompoundTag) MAPPER.encodeStart(NbtOps.f_128958_, this.map).result().orElse(new CompoundTag()));
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(this::handleOnMainThread);
        // Marked handled right away; the queued assignment runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }

    private void handleOnMainThread() {
        SYNCED_DATA = map;
        // A count of 0 here is also what a failed decode produces, which makes this log line
        // useful for spotting it.
        log.debug("Got {} MinionDefinitions from Server", map.size());
    }
}
