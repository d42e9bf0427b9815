/*
 * Marks an item stack as enhanced by writing a boolean flag and a one-entry Enchantments list into
 * its tag, and reads that flag back; isEnhanced guards enhanceItemStack, so calling it again
 * leaves the stack untouched.
 */
package de.syriro.skyblock.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ItemEnhancementUtil {
    public static ItemStack enhanceItemStack(ItemStack itemStack) {
        // The passed stack is changed in place and that same stack is returned.
        if (isEnhanced(itemStack)) return itemStack;
        final CompoundTag tag = itemStack.m_41784_();
        tag.m_128379_("enhanced", true);

        // A single empty enchantment entry makes the item glint
        final ListTag listTag = new ListTag();
        listTag.add(0, new CompoundTag());
        tag.m_128365_("Enchantments", listTag);

        itemStack.m_41714_(Component.m_237110_("skyblock.item.enhanced.generic", itemStack.m_41786_()));

        return itemStack;
    }

    public static boolean isEnhanced(ItemStack itemStack) {
        // A stack counts only when the key exists and holds true; a stored false is not enhanced.
        return itemStack.m_41782_() && itemStack.m_41783_().m_128441_("enhanced") && itemStack.m_41783_().m_128471_("enhanced");
    }
}
