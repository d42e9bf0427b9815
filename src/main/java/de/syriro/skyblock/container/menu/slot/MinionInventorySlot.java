/*
 * Defines the slot type MinionMenu uses for minion storage. It answers false in m_5857_ for every
 * stack. In m_150651_ it allows only server players who share the minion's party or hold the
 * access-others permission. On each change it stores the minion inventory in the level capability.
 * It also remembers the position it was created with.
 */
package de.syriro.skyblock.container.menu.slot;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.commands.SkyblockPermissions;
import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.party.PartyManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.server.permission.PermissionAPI;

import org.jetbrains.annotations.NotNull;

public class MinionInventorySlot extends SlotItemHandler {
    private final MinionMenu menu;
    /**
     * Position given at construction, kept in fields of this class apart from the base slot's own
     * fields.
     */
    private final int baseX;
    private final int baseY;

    public MinionInventorySlot(IItemHandler itemHandler, int index, int xPosition, int yPosition, MinionMenu menu) {
        super(itemHandler, index, xPosition, yPosition);
        this.menu = menu;
        this.baseX = xPosition;
        this.baseY = yPosition;
    }

    @Override
    public boolean m_5857_(@NotNull ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_150651_(Player pPlayer) {
        // Either the party check or the permission is enough; any player that is not a
        // ServerPlayer, such as on the client, gets false.
        if (pPlayer instanceof ServerPlayer player)
            return PartyManager.getInstance().inSamePartyCheck(player, menu.getMinion()) || PermissionAPI.getPermission(player, SkyblockPermissions.MINION_ACCESS_OTHERS);
        return false;
    }

    @Override
    public void m_142406_(Player pPlayer, ItemStack pStack) {
        super.m_142406_(pPlayer, pStack);
    }

    /**
     * The cast requires the item handler passed to the constructor to be a MinionInventory, as it
     * is when MinionMenu creates the slot; any other IItemHandler fails here with a
     * ClassCastException. The stored entry is keyed by the minion's m_20148_ value, and the
     * capability update runs before the base class call.
     */
    @Override
    public void m_6654_() {
        //Store the changed inventory in the level capability
        MinionInventoryCapability.getFrom(menu.getMinion().m_9236_()).ifPresent(capability -> capability.updateInventory(
                menu.getMinion().m_20148_(),
                (MinionInventory) getItemHandler()
        ));
        super.m_6654_();
    }

    public int getBaseX() {
        return baseX;
    }

    public int getBaseY() {
        return baseY;
    }
}
