/*
 * Client-only event handler on the mod bus. It registers the miner entity renderer and ties the
 * minion menu type to MinionInventoryScreen. It also applies minion inventory updates from the
 * server to the minion menu and screen that are open. clientLevel gives the rest of the code the
 * current client level when one exists.
 */
package de.syriro.skyblock.client;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.client.entity.renderer.MinerMinionRenderer;
import de.syriro.skyblock.client.gui.MinionInventoryScreen;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.mixin.ScreenAccessor;
import de.syriro.skyblock.network.play2client.UpdateMinionInventoryPacket;
import de.syriro.skyblock.registry.SkyblockEntityTypes;
import de.syriro.skyblock.registry.SkyblockMenuTypes;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Handles all the logic that only runs as the physical client
 */
@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SkyblockClientHandler {
    /**
     * Looked up on every call, so a reconnect or a dimension change gives the current level, and
     * there is none before a level exists.
     */
    public static Optional<ClientLevel> clientLevel() {
        return Optional.ofNullable(Minecraft.m_91087_().f_91073_);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // Every entity of the miner type is drawn by a MinerMinionRenderer built from the context
        // the event supplies.
        e.registerEntityRenderer(SkyblockEntityTypes.MINER_ENTITY_TYPE.get(), MinerMinionRenderer::new);
    }

    @SubscribeEvent
    public static void clientInit(FMLClientSetupEvent e) {
        // Deferred with enqueueWork so the screen factory is registered on the main thread and not
        // during the parallel setup dispatch.
        e.enqueueWork(() -> {
            MenuScreens.m_96206_(SkyblockMenuTypes.MINION_MENU_TYPE.get(), (menu, playerInventory, title) -> new MinionInventoryScreen(menu, playerInventory, title));
        });
    }

    public static void updateMinionInventoryMenu(UpdateMinionInventoryPacket updatePacket) {
        // Acts only while the player's open menu is a MinionMenu and the current screen is a
        // MinionInventoryScreen; an update arriving at any other time is dropped.
        if (Minecraft.m_91087_().f_91074_.f_36096_ instanceof MinionMenu menu && Minecraft.m_91087_().f_91080_ instanceof MinionInventoryScreen screen) {
            ((ScreenAccessor) screen).setTitle(menu.getMinion().m_7755_());
            menu.getMinion().m_20084_(updatePacket.getMinionId());
            // The level-wide capability is updated under the packet's minion id; with no level or
            // no capability this step is skipped and the menu is still updated.
            clientLevel().ifPresent(level -> MinionInventoryCapability.getFrom(level).ifPresent(cap -> cap.updateInventory(updatePacket.getMinionId(), updatePacket.getInventory())));
            menu.updateMinionData(menu.getMinion().getNextLevelUpRequirement());
            menu.setMinionInventory(updatePacket.getInventory());
            menu.updateMinionSlotAmount();
        }
    }
}
