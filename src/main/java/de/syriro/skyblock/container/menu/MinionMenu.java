/*
 * Builds the container menu a player uses to look into a minion's storage, and moves stacks
 * between that storage and the player's hotbar and main inventory. The constructor adds 9 hotbar
 * slots, then 27 main inventory slots, then the minion slots, and records the boundaries in
 * lastHotBarIndex and lastInventoryIndex. Every shift-click route and every slot rebuild depends
 * on this order. The per-tick check in m_6875_ watches the minion's level, and once it rises it
 * rebuilds the minion slots if the inventory grew and sends the inventory to a server player.
 */
package de.syriro.skyblock.container.menu;

import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.container.menu.slot.MinionInventorySlot;
import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.network.SkyblockNetwork;
import de.syriro.skyblock.network.play2client.UpdateMinionInventoryPacket;
import de.syriro.skyblock.registry.SkyblockMenuTypes;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;
import net.minecraftforge.network.PacketDistributor;

public class MinionMenu extends AbstractContainerMenu {
    private final InvWrapper playerInventory;
    private final MinionEntity minion;
    /**
     * Not final: the tick check and setMinionInventory replace it, and any later rebuild of the
     * minion slots reads the current value.
     */
    private MinionInventory minionInventory;
    /**
     * Slot-list boundaries: indices below lastHotBarIndex are the hotbar, indices up to
     * lastInventoryIndex are the main inventory, and indices from there on are minion slots. With
     * no slots added before, they become 9 and 36.
     */
    private int lastHotBarIndex;
    private int lastInventoryIndex;
    private Optional<MinionLevelUpRequirement> nextLevelRequirement;
    private final Player player;
    /**
     * Level seen at the last sync; m_6875_ compares against it so each level gain is handled once.
     */
    private int levelOnLastUpdate;

    public MinionMenu(int pContainerId, Inventory inv, MinionEntity minion) {
        super(SkyblockMenuTypes.MINION_MENU_TYPE.get(), pContainerId);
        this.playerInventory = new InvWrapper(inv);
        this.player = inv.f_35978_;
        this.minion = minion;
        this.minionInventory = minion.getInventory();
        this.levelOnLastUpdate = minion.getMinionLevel();

        // Player slots go first so that their indices stay fixed when the minion slots at the end
        // of the list are removed and added again.
        addPlayerInventorySlots();
        addMinionSlots();
        updateMinionData();
    }

    public void updateMinionData() {
        this.nextLevelRequirement = minion.getNextLevelUpRequirement();
    }

    private void addPlayerInventorySlots() {
        int index = 0;

        //Add player inventory slots
        for (int col = 0; col < 9; col++) {
            // Wrapper indices 0 to 8 form one row at y 144, with x running from 8 to 152 in steps
            // of 18.
            this.m_38897_(new SlotItemHandler(this.playerInventory, index++, 8 + (18 * col), 144));
        }

        this.lastHotBarIndex = this.f_38839_.size();

        // Wrapper indices 9 to 35 continue into three rows at y 86, 104 and 122.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new SlotItemHandler(this.playerInventory, index++, 8 + (18 * col), 86 + (18 * row)));
            }
        }

        this.lastInventoryIndex = this.f_38839_.size();
    }

    private void addMinionSlots() {
        //Add minion Inventory Slots
        final int minionInventorySlots = minionInventory.getSlots();
        // Rows hold five slots. The loop runs one row past the whole-row count and the index check
        // ends it early. For example, 7 slots give a row of 5 and a row of 2, and 10 slots fill
        // two rows while the third pass adds nothing.
        final int minionInventoryRows = minionInventorySlots / 5;
        int index = 0;

        for (int row = 0; row <= minionInventoryRows; row++) {
            for (int col = 0; col < 5 && index < minionInventorySlots; col++, index++) {
                // Slots sit 20 pixels apart, starting at x 35 and y 16, and each one keeps a
                // reference to this menu.
                this.m_38897_(new MinionInventorySlot(this.minionInventory, index, 35 + (20 * col), 16 + (20 * row), this));
            }
        }
    }

    //Shift Click
    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        // Any index at or past lastInventoryIndex is a minion slot.
        if (pIndex >= lastInventoryIndex) {
            //Minion Slot -> Player Inventory
            return transferMinionStackToPlayer(pPlayer, this.m_38853_(pIndex));
        }
        if (pIndex < lastHotBarIndex) {
            //Hotbar Slot -> Player Inventory
            return transferHotbarToInventory(pPlayer, this.m_38853_(pIndex));
        }
        //Player Inventory Slot -> HotBar
        return transferInventoryToHotbar(pPlayer, this.m_38853_(pIndex));
    }

    /**
     * Returns the empty stack when m_38903_ reports false for the hotbar range 0 to
     * lastHotBarIndex; otherwise returns the slot's own stack object. For a MinionInventorySlot,
     * the m_6654_ call also stores the minion inventory in the level capability.
     */
    private ItemStack transferInventoryToHotbar(Player pPlayer, Slot slot) {
        if (slot == null) return ItemStack.f_41583_;
        ItemStack slotStack = slot.m_7993_();
        if (!this.m_38903_(slotStack, 0, lastHotBarIndex, false)) return ItemStack.f_41583_;
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return slotStack;
    }

    /**
     * Same steps as transferInventoryToHotbar, but the target range runs from lastHotBarIndex up
     * to lastInventoryIndex.
     */
    private ItemStack transferHotbarToInventory(Player pPlayer, Slot slot) {
        if (slot == null) return ItemStack.f_41583_;
        ItemStack slotStack = slot.m_7993_();
        if (!this.m_38903_(slotStack, lastHotBarIndex, lastInventoryIndex, false))
            return ItemStack.f_41583_;
        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return slotStack;
    }

    /**
     * The result comes from the hotbar step when that step ran, and from the main inventory step
     * otherwise.
     */
    private ItemStack transferMinionStackToPlayer(Player pPlayer, Slot slot) {
        // Tries the main inventory first. Whatever is still in the slot afterwards, also when the
        // main inventory took nothing, is then offered to the hotbar.
        final ItemStack transferStack = transferHotbarToInventory(pPlayer, slot);
        if (!slot.m_7993_().m_41619_()) {
            return transferInventoryToHotbar(pPlayer, slot);
        }
        return transferStack;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        //Regular menu update on tick
        if (levelOnLastUpdate < minion.getMinionLevel()) {
            // Counts the player slots plus the minion's current slot count, so the slots are
            // rebuilt only when the minion gained slots.
            if (this.f_38839_.size() < lastInventoryIndex + minion.getInventory().getSlots()) {
                // Reloads the inventory from the minion first, because the rebuilt slots are
                // created from this field.
                this.minionInventory = minion.getInventory();
                updateMinionSlotAmount();
            }

            // Only the server side sends; the packet goes to this player alone and carries the
            // inventory together with the minion's m_20148_ value.
            if (this.player instanceof ServerPlayer player) {
                SkyblockNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new UpdateMinionInventoryPacket(this.minionInventory, getMinion().m_20148_()));
            }
            // Updated even when no rebuild was needed, so the same level gain does not trigger
            // again.
            this.levelOnLastUpdate = minion.getMinionLevel();
        }
        // Always true; the level check only adds side effects.
        return true;
    }

    public void updateMinionSlotAmount() {
        // Removes every slot whose f_40219_ is at or past lastInventoryIndex, which are the minion
        // slots, then adds them again from minionInventory. The player slots stay in place.
        this.f_38839_.removeIf(slot -> slot.f_40219_ >= lastInventoryIndex);
        addMinionSlots();
    }

    /**
     * Sets the requirement as given, unlike the no-argument version, which asks the minion for it.
     */
    public void updateMinionData(Optional<MinionLevelUpRequirement> nextLevelRequirement) {
        this.nextLevelRequirement = nextLevelRequirement;
    }

    public void collectAllMinionSlots(ServerPlayer sender) {
        // Runs the shift-click route on every minion slot, so each one empties into the main
        // inventory first and then into the hotbar. The size is read again on each pass, and these
        // transfers neither add nor remove slots.
        for (int i = lastInventoryIndex; i < this.f_38839_.size(); i++) {
            this.m_7648_(sender, i);
        }
    }

    public MinionEntity getMinion() {
        return minion;
    }

    public MinionInventory getMinionInventory() {
        return minionInventory;
    }

    public void setMinionInventory(MinionInventory minionInventory) {
        this.minionInventory = minionInventory;
    }

    public Optional<MinionLevelUpRequirement> getNextLevelRequirement() {
        return nextLevelRequirement;
    }
}
