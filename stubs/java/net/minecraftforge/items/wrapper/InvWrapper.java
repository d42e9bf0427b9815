// Stand-in for Forge's InvWrapper: an item handler over a vanilla container.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    @Override
    public int getSlots() {
        return inv.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.m_8020_(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setItem(slot, stack);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = inv.m_8020_(slot);
        if (existing.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        if (simulate) {
            ItemStack copy = existing.m_41777_();
            copy.m_41764_(Math.min(amount, existing.m_41613_()));
            return copy;
        }
        return inv.m_7407_(slot, amount);
    }

    @Override
    public int getSlotLimit(int slot) {
        // Forge returns the container's own max stack size and asks canPlaceItem for validity;
        // this stub fixes 64 and true.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
