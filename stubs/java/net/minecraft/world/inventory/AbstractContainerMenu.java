// Stand-in for Minecraft's AbstractContainerMenu: slots, shift-click moving and the host's click entry point.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract boolean m_6875_(Player player);

    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** A shift-click on a slot, as the game's click handling does it. */
    public void quickMove(Player player, int index) {
        if (index < 0 || index >= f_38839_.size() || !m_38853_(index).mayPickup(player)) return;
        // Called once here; Minecraft's click handling repeats it while it returns a stack
        // matching what is left in the slot.
        m_7648_(player, index);
    }

    /** Merges into matching stacks of the range, then fills its empty slots; only slots that accept the stack are used. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (!slot.m_5857_(stack)) continue;
                if (pass == 0 && !target.m_41619_() && stack.isStackable() && ItemStack.isSameItemSameTags(stack, target)) {
                    int amount = Math.min(stack.m_41613_(), slot.getMaxStackSize(target) - target.m_41613_());
                    if (amount > 0) {
                        target.grow(amount);
                        stack.shrink(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && target.m_41619_()) {
                    // Fills as many empty slots as needed here; Minecraft's moveItemStackTo puts
                    // the rest into the first empty slot and stops.
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
