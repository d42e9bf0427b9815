/*
 * Entry point the mod loader builds for the mod id skyblock. The constructor does most of the
 * work. It registers the server, client and common config specs and adds the setup,
 * data-generation and attribute listeners to the mod event bus. It then passes that bus to the
 * item, entity type, recipe serializer and menu type registries, and ties two data sets to the
 * network channel for syncing. Network registration itself waits until commonSetup, and dataGen
 * only acts when a GatherDataEvent arrives.
 */
package de.syriro.skyblock;

import de.syriro.skyblock.config.SkyblockConfig;
import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.data.gen.enhanceditem.EnhancedItemProvider;
import de.syriro.skyblock.data.gen.minion.MinionProvider;
import de.syriro.skyblock.data.gen.tag.SkyblockBlockTagProvider;
import de.syriro.skyblock.data.gen.tag.SkyblockItemTagProvider;
import de.syriro.skyblock.handler.SkyblockEntityHandler;
import de.syriro.skyblock.network.SkyblockNetwork;
import de.syriro.skyblock.network.play2client.SyncEnhanceableItemsPacket;
import de.syriro.skyblock.network.play2client.SyncMinionDefinitionPacket;
import de.syriro.skyblock.registry.SkyblockEntityTypes;
import de.syriro.skyblock.registry.SkyblockItems;
import de.syriro.skyblock.registry.SkyblockMenuTypes;
import de.syriro.skyblock.registry.SkyblockRecipeSerializer;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Skyblock.MODID)
public class Skyblock {
    /**
     * Also the namespace for the capability IDs, which other classes build through a static import
     * of this constant.
     */
    public static final String MODID = "skyblock";

    public Skyblock() {
        final ModLoadingContext modLoadingContext = ModLoadingContext.get();
        //Configs
        modLoadingContext.registerConfig(ModConfig.Type.SERVER, SkyblockConfig.SERVER_CONFIG_SPEC);
        modLoadingContext.registerConfig(ModConfig.Type.CLIENT, SkyblockConfig.CLIENT_CONFIG_SPEC);
        modLoadingContext.registerConfig(ModConfig.Type.COMMON, SkyblockConfig.COMMON_CONFIG_SPEC);

        //Listeners
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::dataGen);
        modEventBus.addListener(SkyblockEntityHandler::onCreateAttributes);

        //Register
        SkyblockItems.register(modEventBus);
        SkyblockEntityTypes.register(modEventBus);
        SkyblockRecipeSerializer.register(modEventBus);
        SkyblockMenuTypes.register(modEventBus);

        //Syncable data
        SkyblockData.MINION_DEFINITION.subscribeAsSyncable(SkyblockNetwork.CHANNEL, SyncMinionDefinitionPacket::new);
        SkyblockData.ENHANCEABLE_ITEMS.subscribeAsSyncable(SkyblockNetwork.CHANNEL, SyncEnhanceableItemsPacket::new);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers SkyblockNetwork::register so it runs after the parallel setup phase
        // rather than on the setup worker thread.
        event.enqueueWork(SkyblockNetwork::register);
    }

    private void dataGen(final GatherDataEvent e) {
        final DataGenerator generator = e.getGenerator();

        //Data providers
        generator.m_236039_(e.includeServer(), new MinionProvider(generator));
        generator.m_236039_(e.includeServer(), new EnhancedItemProvider(generator));

        // Kept in a local variable because the item tag provider takes it as a constructor
        // argument, so it must be built before that provider.
        final SkyblockBlockTagProvider blockTagProvider = new SkyblockBlockTagProvider(generator, e.getExistingFileHelper());

        //Tags
        generator.m_236039_(e.includeServer(), blockTagProvider);
        generator.m_236039_(e.includeServer(), new SkyblockItemTagProvider(generator, e.getExistingFileHelper(), blockTagProvider));
    }
}
