// Stand-in for Forge's IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    static IClientItemExtensions of(ItemStack stack) {
        return stack.m_41720_().getRenderProperties();
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Null in this stub; Forge's default gives the item renderer's shared renderer.
        return null;
    }
}
