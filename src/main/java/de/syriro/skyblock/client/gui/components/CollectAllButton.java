/*
 * Draws a 24-pixel-square image button for the minion inventory screen that is always shown,
 * paints a fixed item icon over a blank background texture, and shows one translated tooltip line
 * through the parent screen when hovered.
 */
package de.syriro.skyblock.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import de.syriro.skyblock.client.gui.MinionInventoryScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CollectAllButton extends PredicateImageButton {
    private static final ResourceLocation COLLECT_ALL_BUTTON_LOCATION = new ResourceLocation("skyblock", "textures/gui/button/blank.png");
    private final MinionInventoryScreen parent;
    private final ItemStack iconStack = Items.f_42009_.m_7968_();

    public CollectAllButton(MinionInventoryScreen parent, Button.OnPress pOnPress) {
        // The render check returns true unconditionally, so this button never hides itself; the
        // 72-high image holds the background bands that PredicateImageButton picks from.
        super(24, 24, COLLECT_ALL_BUTTON_LOCATION, 24, 72, pOnPress, (pButton, pPoseStack, pMouseX, pMouseY) -> parent.m_96602_(pPoseStack, Component.m_237115_("skyblock.entity.minion.collect.all"), pMouseX, pMouseY), () -> true);
        this.parent = parent;
    }

    @Override
    public void m_6303_(PoseStack pPoseStack, int pMouseX, int pMouseY, float pPartialTick) {
        super.m_6303_(pPoseStack, pMouseX, pMouseY, pPartialTick);
        // Runs after super has drawn the background, so the icon lands on top, offset 4 pixels
        // from the button's position fields.
        Minecraft.m_91087_().m_91291_().m_115123_(iconStack, f_93620_ + 4, f_93621_ + 4);
    }
}
