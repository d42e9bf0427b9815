/*
 * Keeps the decoded contents of one data folder in a map that each reload replaces as a whole, and
 * can push that map to clients. The reload callback decodes every handed-in JSON element into a
 * fresh map and swaps it in at the end; getData and the sync listener read whichever map is
 * current when they run.
 */
package de.syriro.skyblock.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads every JSON file of one data pack folder (data/<namespace>/<folder>/...) on each data reload
 * and decodes it with the codec. A file that does not decode is logged and skipped.
 */
public class CodecJsonDataManager<T> extends SimpleJsonResourceReloadListener {
    private static final Logger log = LogManager.getLogger(CodecJsonDataManager.class);
    private static final Gson GSON = new Gson();
    private final String folderName;
    private final Codec<T> codec;
    /**
     * Empty until the first reload, so getData called before then returns an empty map, not null.
     */
    private Map<ResourceLocation, T> data = new HashMap<>();

    public CodecJsonDataManager(String folderName, Codec<T> codec) {
        super(GSON, folderName);
        this.folderName = folderName;
        this.codec = codec;
    }

    /**
     * Hands out the live map; a later reload assigns a new map, so a reference kept across a
     * reload still holds the old entries.
     */
    public Map<ResourceLocation, T> getData() {
        return data;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> jsons, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Decoding into a fresh map and assigning it once at the end keeps readers from seeing a
        // half-built map, and drops entries whose files are gone.
        final Map<ResourceLocation, T> newData = new HashMap<>();
        // Ids reach this callback without folder and .json, so test:minions/good.json is stored as
        // test:good, as the data test checks.
        jsons.forEach((id, json) -> {
            final DataResult<T> result = codec.parse(JsonOps.INSTANCE, json);
            result.error().ifPresentOrElse(
                    error -> log.error("Failed to decode {} data file {}: {}", folderName, id, error.message()),
                    () -> newData.put(id, result.result().orElseThrow()));
        });
        data = newData;
        log.info("Loaded {} {} data entries", data.size(), folderName);
    }

    /**
     * Sends the loaded data to a joining player, or to every player after a reload, as the packet
     * the factory makes from the data map.
     */
    public <P> void subscribeAsSyncable(final SimpleChannel channel, final Function<Map<ResourceLocation, T>, P> packetFactory) {
        // Each call adds one more listener and so one more packet per sync; data is read when the
        // event fires, so the packet carries the latest reload.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, OnDatapackSyncEvent.class, event -> {
            final ServerPlayer player = event.getPlayer();
            final PacketDistributor.PacketTarget target = player == null ? PacketDistributor.ALL.noArg() : PacketDistributor.PLAYER.with(() -> player);
            channel.send(target, packetFactory.apply(data));
        });
    }
}
