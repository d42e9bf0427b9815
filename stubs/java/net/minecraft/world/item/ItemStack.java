// Stand-in for Minecraft's ItemStack: item, count and NBT tag, with its codec and save format.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final Codec<ItemStack> f_41582_ = RecordCodecBuilder.create(inst -> inst.group(
            ResourceLocation.f_135803_.fieldOf("id").forGetter((ItemStack stack) -> ForgeRegistries.ITEMS.getKey(stack.m_41720_())),
            Codec.INT.fieldOf("Count").forGetter(ItemStack::m_41613_),
            CompoundTag.CODEC.optionalFieldOf("tag").forGetter((ItemStack stack) -> Optional.ofNullable(stack.tag))
    ).apply(inst, (id, count, tag) -> {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(id), count);
        tag.ifPresent(stack::m_41751_);
        return stack;
    }));
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.getByte("Count"));
        if (tag.contains("tag", 10)) stack.tag = tag.m_128469_("tag").copy();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128365_("Count", ByteTag.valueOf((byte) count));
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        shrink(taken);
        return split;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return ForgeRegistries.ITEMS.isIn(tag, m_41720_());
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.isEmpty();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public Component m_41786_() {
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        if (display != null && display.m_128441_("Name")) {
            Component name = Component.Serializer.m_130701_(display.m_128461_("Name"));
            if (name != null) return name;
        }
        // A Name that parses to null stays in the display tag in this stub, while Minecraft
        // removes it before falling back to the item's name.
        return m_41720_().m_7626_(this);
    }

    public ItemStack m_41714_(@Nullable Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        if (name == null) display.remove("Name");
        else display.m_128359_("Name", Component.Serializer.m_130703_(name));
        tag.m_128365_("display", display);
        return this;
    }

    public Component m_41611_() {
        // Only brackets are added here, unlike Minecraft, which also styles the name (italic for a
        // custom name, rarity colour) and attaches a hover event showing the item.
        return Component.m_237119_().m_130946_("[").m_7220_(m_41786_()).m_130946_("]");
    }

    /** Forge's comparison: same count, same item and equal tags. */
    public boolean equals(ItemStack other, boolean limitTags) {
        // limitTags is ignored and full tags are always compared, whereas Forge compares only the
        // share tags when it is true.
        if (m_41619_()) return other.m_41619_();
        return !other.m_41619_() && count == other.count && m_41720_() == other.m_41720_() && tagMatches(this, other);
    }

    public static boolean tagMatches(ItemStack a, ItemStack b) {
        // An empty tag counts as equal to no tag here, and capabilities are not compared, unlike
        // Minecraft with Forge, where a missing tag differs from a present one and capabilities
        // must match.
        return Objects.equals(a.m_41782_() ? a.tag : null, b.m_41782_() ? b.tag : null);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && tagMatches(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_() + (m_41782_() ? " " + tag : "");
    }
}
