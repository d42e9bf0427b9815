/*
 * Supplies the attribute set built from MinerEntity.createAttributes for the miner entity type
 * when onCreateAttributes receives an EntityAttributeCreationEvent.
 */
package de.syriro.skyblock.handler;

import de.syriro.skyblock.entity.MinerEntity;
import de.syriro.skyblock.registry.SkyblockEntityTypes;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyblockEntityHandler {
    public static void onCreateAttributes(EntityAttributeCreationEvent e) {
        e.put(SkyblockEntityTypes.MINER_ENTITY_TYPE.get(), MinerEntity.createAttributes().m_22265_());
    }
}
