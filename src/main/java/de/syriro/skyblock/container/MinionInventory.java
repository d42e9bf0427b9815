package de.syriro.skyblock.container;

import de.syriro.skyblock.entity.MinionEntity;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The stored items of one minion. It grows with the minion's level, and the worker task puts the
 * produced items into it.
 */
public class MinionInventory extends ItemStackHandler {
    public MinionInventory() {
        super(1);
    }

    public MinionInventory(int size) {
        super(size);
    }

    public List<ItemStack> getItems() {
        return stacks;
    }

    /**
     * True when no slot can take another item: every slot holds a stack at its limit.
     */
    public boolean isFull() {
        for (int i = 0; i < getSlots(); i++) {
            ItemStack stack = getStackInSlot(i);
            if (stack.m_41619_() || stack.m_41613_() < Math.min(getSlotLimit(i), stack.getMaxStackSize())) return false;
        }
        return true;
    }

    /**
     * Merges the stack into matching stacks first, then fills empty slots. What does not fit is
     * dropped.
     */
    public void putItemStack(ItemStack stack) {
        ItemStack rest = stack;
        for (int i = 0; i < getSlots() && !rest.m_41619_(); i++) {
            if (!getStackInSlot(i).m_41619_()) rest = insertItem(i, rest, false);
        }
        for (int i = 0; i < getSlots() && !rest.m_41619_(); i++) {
            if (getStackInSlot(i).m_41619_()) rest = insertItem(i, rest, false);
        }
    }

    /**
     * Resizes to the storage slots of the minion's current level, keeping the stacks in their slots.
     */
    public void updateInventory(MinionEntity minion) {
        minion.getMinionLevelData().ifPresent(levelDefinition -> {
            final NonNullList<ItemStack> oldStacks = stacks;
            setSize(levelDefinition.getStorageSlots());
            for (int i = 0; i < Math.min(oldStacks.size(), stacks.size()); i++) {
                stacks.set(i, oldStacks.get(i));
            }
        });
    }
}
