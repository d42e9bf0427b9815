// Stand-in for Minecraft's ResultSlot: taking the result fires the crafted event, then takes one from each grid slot.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ResultSlot extends Slot {
    private final CraftingContainer f_40162_;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.player = player;
        this.f_40162_ = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack, f_40162_));
        NonNullList<ItemStack> remaining = player.f_19853_.m_7465_().m_44069_(RecipeType.f_44107_, f_40162_, player.f_19853_);
        for (int i = 0; i < remaining.size(); i++) {
            if (!f_40162_.m_8020_(i).m_41619_()) f_40162_.m_7407_(i, 1);
            // Remainders go only into emptied grid slots here; Minecraft also merges them into
            // matching stacks or hands them to the player, else drops them.
            if (!remaining.get(i).m_41619_() && f_40162_.m_8020_(i).m_41619_()) f_40162_.setItem(i, remaining.get(i));
        }
    }
}
