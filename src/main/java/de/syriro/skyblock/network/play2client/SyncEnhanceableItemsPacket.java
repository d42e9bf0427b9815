/*
 * Sends the server's map of EnhanceableItem entries, keyed by ResourceLocation, to the client. The
 * map is encoded with a Codec into an NBT compound for the buffer and decoded the same way on
 * arrival. The handler then swaps it into the static SYNCED_DATA on the main thread.
 */
package de.syriro.skyblock.network.play2client;

import com.mojang.serialization.Codec;

import de.syriro.skyblock.data.EnhanceableItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SyncEnhanceableItemsPacket {
    /**
     * Unbounded map codec, so any number of entries is accepted in either direction.
     */
    private static final Codec<Map<ResourceLocation, EnhanceableItem>> MAPPER = Codec.unboundedMap(ResourceLocation.f_135803_, EnhanceableItem.CODEC);
    public static Map<ResourceLocation, EnhanceableItem> SYNCED_DATA = new HashMap<>();
    private final Map<ResourceLocation, EnhanceableItem> map;

    public SyncEnhanceableItemsPacket(final Map<ResourceLocation, EnhanceableItem> map) {
        this.map = map;
    }

    public SyncEnhanceableItemsPacket(final FriendlyByteBuf buf) {
        // A failed decode gives an empty map instead of throwing, so the client then ends up with
        // no entries.
        this.map = MAPPER.parse(NbtOps.f_128958_, buf.m_130260_()).result().orElse(new HashMap<>());
    }

    public void toBytes(final FriendlyByteBuf buf) {
        // The cast assumes NbtOps encodes a map as a CompoundTag. A failed encode writes an empty
        // compound, which decodes to an empty map.
        buf.m_130079_((CompoundTag) MAPPER.encodeStart(NbtOps.f_128958_, this.map).result().orElse(new CompoundTag()));
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(this::handleOnMainThread);
        ctx.get().setPacketHandled(true);
    }

    private void handleOnMainThread() {
        // Replaces the whole map rather than merging into it; code that kept the old reference
        // still sees the old entries.
        SYNCED_DATA = map;
    }
}
