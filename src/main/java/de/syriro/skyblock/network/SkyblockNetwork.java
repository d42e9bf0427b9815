/*
 * Creates the single channel statically and, when register is called, binds each message class to
 * an id, its writer, its reading constructor and its handler.
 */
package de.syriro.skyblock.network;

import de.syriro.skyblock.Skyblock;
import de.syriro.skyblock.network.play2client.SyncEnhanceableItemsPacket;
import de.syriro.skyblock.network.play2client.SyncMinionDefinitionPacket;
import de.syriro.skyblock.network.play2client.UpdateMinionInventoryPacket;
import de.syriro.skyblock.network.play2server.RequestMinionCollectAll;
import de.syriro.skyblock.network.play2server.RequestMinionLevelUp;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. It exists as soon as the class loads, because the mod constructor
 * hands it to the synced data managers; the messages are registered in common setup.
 */
public class SkyblockNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client-side and server-side checks accept only a peer whose version string equals
     * PROTOCOL_VERSION; a peer with any other value is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(Skyblock.MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Ids follow call order from 0, so the definition sync packet is 0 and the collect-all
        // request 4; both sides must register in this order, and inserting a message shifts every
        // later id.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncMinionDefinitionPacket.class, SyncMinionDefinitionPacket::toBytes, SyncMinionDefinitionPacket::new, SyncMinionDefinitionPacket::handle);
        CHANNEL.registerMessage(id++, SyncEnhanceableItemsPacket.class, SyncEnhanceableItemsPacket::toBytes, SyncEnhanceableItemsPacket::new, SyncEnhanceableItemsPacket::handle);
        CHANNEL.registerMessage(id++, UpdateMinionInventoryPacket.class, UpdateMinionInventoryPacket::toBytes, UpdateMinionInventoryPacket::new, UpdateMinionInventoryPacket::handle);
        CHANNEL.registerMessage(id++, RequestMinionLevelUp.class, RequestMinionLevelUp::toBytes, RequestMinionLevelUp::new, RequestMinionLevelUp::handle);
        CHANNEL.registerMessage(id, RequestMinionCollectAll.class, RequestMinionCollectAll::toBytes, RequestMinionCollectAll::new, RequestMinionCollectAll::handle);
    }
}
