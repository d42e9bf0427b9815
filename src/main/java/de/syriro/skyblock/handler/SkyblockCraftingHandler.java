package de.syriro.skyblock.handler;

import de.syriro.skyblock.item.MinionItem;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.registry.SkyblockItems;
import de.syriro.skyblock.util.MinionUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyblockCraftingHandler {
    private static final Logger log = LogManager.getLogger(SkyblockCraftingHandler.class);

    @SubscribeEvent
    public static void onCraftMinion(PlayerEvent.ItemCraftedEvent e) {
        // Only server players are handled, so the owner tag and the party's crafted-minion record
        // are written on the server side only.
        if (e.getEntity() instanceof ServerPlayer player) {
            //When a Minion Item is crafted the owner is set to the party of the crafting player
            if (!e.getCrafting().m_150930_(SkyblockItems.MINION_ITEM.get())) return;

            //Set Owner
            CompoundTag tag = e.getCrafting().m_41783_();
            CompoundTag data = tag.m_128469_("minionData");
            // Owner is the id of the crafting player's party, stored under minionData in the
            // crafted stack, where the minion's data is read from.
            data.m_128362_("owner", PartyManager.getInstance().getFromPlayer(player).getPartyId());
            tag.m_128365_("minionData", data);
            e.getCrafting().m_41751_(tag);

            //Add crafted minion
            PartyManager.getInstance().getFromPlayer(player).updateCraftedMinions(MinionUtil.getMinionType(MinionItem.getMinionEntityType(e.getCrafting().m_41777_()), e.getInventory().m_8020_(0).m_41720_()), MinionItem.getMinionLevel(e.getCrafting()));
        }
    }
}
