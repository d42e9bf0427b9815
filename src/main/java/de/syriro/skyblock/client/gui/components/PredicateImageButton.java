/*
 * Extends the predicate button to draw its face from a texture instead of text: the message is
 * always an empty component. The frame drawn is a vertical slice of the image chosen from the
 * hover state. The shorter constructor places the button at 0,0, leaving the owner to position it.
 */
package de.syriro.skyblock.client.gui.components;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PredicateImageButton extends PredicateButton {
    private final ResourceLocation resourceLocation;
    private final int imageWidth;
    private final int imageHeight;

    public PredicateImageButton(int pWidth, int pHeight, ResourceLocation imageLocation, int imageWidth, int imageHeight, OnPress pOnPress, OnTooltip onTooltip, RenderCheck renderCheck) {
        this(0, 0, pWidth, pHeight, imageLocation, imageWidth, imageHeight, pOnPress, onTooltip, renderCheck);
    }

    public PredicateImageButton(int pX, int pY, int pWidth, int pHeight, ResourceLocation imageLocation, int imageWidth, int imageHeight, OnPress pOnPress, OnTooltip onTooltip, RenderCheck renderCheck) {
        super(pX, pY, pWidth, pHeight, Component.m_237119_(), pOnPress, onTooltip, renderCheck);
        this.resourceLocation = imageLocation;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    @Override
    public void m_6303_(PoseStack pPoseStack, int pMouseX, int pMouseY, float pPartialTick) {
        // Shader, texture slot 0 and colour, with f_93625_ as alpha, are set first because the
        // blit below draws with whatever render state is current.
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157456_(0, this.resourceLocation);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, this.f_93625_);
        int i = this.m_7202_(this.m_198029_());
        // The index i from m_7202_ times f_93618_ gives the vertical texture offset; for a
        // 24-square button on a 72-high image, i = 1 gives offset 24, the middle band.
        m_93133_(pPoseStack, this.f_93620_, this.f_93621_, 0.0F, i * this.f_93618_, this.f_93618_, this.f_93619_, imageWidth, imageHeight);
        if (this.m_198029_()) {
            this.m_7428_(pPoseStack, pMouseX, pMouseY);
        }
    }
}
