// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 hotbar), 4 armor, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_;
    public final NonNullList<ItemStack> armor;
    public final NonNullList<ItemStack> offhand;
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        this(player, NonNullList.withSize(36, ItemStack.f_41583_), NonNullList.withSize(4, ItemStack.f_41583_), NonNullList.withSize(1, ItemStack.f_41583_));
    }

    /** A client player's inventory that shares the server player's stacks (one JVM, no syncing). */
    public Inventory(Player player, Inventory shared) {
        this(player, shared.f_35974_, shared.armor, shared.offhand);
    }

    private Inventory(Player player, NonNullList<ItemStack> items, NonNullList<ItemStack> armor, NonNullList<ItemStack> offhand) {
        this.f_35978_ = player;
        this.f_35974_ = items;
        this.armor = armor;
        this.offhand = offhand;
    }

    private List<NonNullList<ItemStack>> compartments() {
        return List.of(f_35974_, armor, offhand);
    }

    public ItemStack getSelected() {
        // No hotbar check here; Minecraft returns the empty stack unless selected is 0 to 8.
        return f_35974_.get(selected);
    }

    /** Merges into matching stacks, then fills empty main slots; the stack shrinks by what fit. True when anything fit. */
    public boolean m_36054_(ItemStack stack) {
        // Only main slots are used, in index order; Minecraft's add first tries to merge into the
        // selected hotbar slot and the offhand.
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack) && slot.isStackable()) {
                    int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                    if (moved > 0) {
                        slot.grow(moved);
                        stack.shrink(moved);
                    }
                } else if (pass == 1 && slot.m_41619_()) {
                    f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41613_(), stack.getMaxStackSize())));
                }
            }
        }
        return stack.m_41613_() < before;
    }

    /** Removes this very stack object wherever it lies. */
    public void m_36057_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments())
            for (int i = 0; i < list.size(); i++)
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    return;
                }
    }

    public int countItem(net.minecraft.world.item.Item item) {
        // Counts main slots only; Minecraft's countItem counts every slot, armor and offhand
        // included.
        return f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + armor.size() + offhand.size();
    }

    private NonNullList<ItemStack> listFor(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? armor : offhand;
    }

    private int indexFor(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < m_6643_() ? listFor(slot).get(indexFor(slot)) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) setItem(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Slots past 40 throw here; Minecraft's Inventory ignores them.
        listFor(slot).set(indexFor(slot), stack);
    }

    public ListTag save(ListTag out) {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i).m_41619_()) continue;
            CompoundTag tag = m_8020_(i).m_41739_(new CompoundTag());
            // Slots are written as their container index; Minecraft writes a byte Slot with armor
            // from 100 and offhand at 150, so the two formats differ.
            tag.m_128405_("Slot", i);
            out.add(tag);
        }
        return out;
    }

    public void load(ListTag in) {
        for (int i = 0; i < m_6643_(); i++) setItem(i, ItemStack.f_41583_);
        for (int i = 0; i < in.size(); i++) {
            CompoundTag tag = in.getCompound(i);
            setItem(tag.m_128451_("Slot"), ItemStack.m_41712_(tag));
        }
    }
}
