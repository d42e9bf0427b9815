/*
 * Button whose visibility follows a caller-supplied check that is evaluated again on every render.
 */
package de.syriro.skyblock.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PredicateButton extends Button {
    private final RenderCheck renderCheck;

    public PredicateButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, OnTooltip onTooltip, RenderCheck renderCheck) {
        super(pX, pY, pWidth, pHeight, pMessage, pOnPress, onTooltip);
        this.renderCheck = renderCheck;
    }

    @Override
    public void m_6305_(PoseStack pPoseStack, int pMouseX, int pMouseY, float pPartialTick) {
        // Writing f_93624_ before delegating means the base render sees the current result of the
        // check each frame, not a value fixed at construction.
        this.f_93624_ = renderCheck.check();
        super.m_6305_(pPoseStack, pMouseX, pMouseY, pPartialTick);
    }

    @FunctionalInterface
    public interface RenderCheck {
        boolean check();
    }
}
