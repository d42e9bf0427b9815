/*
 * Keeps the two data managers for minion definitions and enhanceable items, and registers both as
 * reload listeners whenever Forge fires AddReloadListenerEvent. Readers go through the two
 * getters, which choose their source by physical side.
 */
package de.syriro.skyblock.data;

import de.syriro.skyblock.network.play2client.SyncEnhanceableItemsPacket;
import de.syriro.skyblock.network.play2client.SyncMinionDefinitionPacket;

import java.util.Collection;

import lombok.extern.log4j.Log4j2;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Log4j2
@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyblockData {
    /**
     * Built with the folder name "minions" and MinionDefinition.CODEC; the second manager uses
     * "item/enhanceable" and EnhanceableItem.CODEC.
     */
    public static final CodecJsonDataManager<MinionDefinition> MINION_DEFINITION = new CodecJsonDataManager<>("minions", MinionDefinition.CODEC);
    public static final CodecJsonDataManager<EnhanceableItem> ENHANCEABLE_ITEMS = new CodecJsonDataManager<>("item/enhanceable", EnhanceableItem.CODEC);

    public static Collection<MinionDefinition> getMinionDefinitions() {
        // On a physical client this returns the values held in
        // SyncMinionDefinitionPacket.SYNCED_DATA; on a dedicated server it returns the values held
        // by MINION_DEFINITION.
        return DistExecutor.unsafeRunForDist(() -> () -> SyncMinionDefinitionPacket.SYNCED_DATA.values(),
                () -> () -> MINION_DEFINITION.getData().values());
    }


    public static Collection<EnhanceableItem> getEnhanceableItems() {
        // Same side split, using SyncEnhanceableItemsPacket.SYNCED_DATA on the client and
        // ENHANCEABLE_ITEMS on a dedicated server.
        return DistExecutor.unsafeRunForDist(() -> () -> SyncEnhanceableItemsPacket.SYNCED_DATA.values(),
                () -> () -> ENHANCEABLE_ITEMS.getData().values());
    }

    @SubscribeEvent
    public static void addReloadListener(AddReloadListenerEvent e) {
        // Both managers are added each time the event fires, so they take part in every resource
        // reload.
        e.addListener(MINION_DEFINITION);
        e.addListener(ENHANCEABLE_ITEMS);
    }
}
