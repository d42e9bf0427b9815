// Stand-in for Minecraft's AbstractWidget: position, size, visibility, hover state and clicks.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent {
    protected int f_93618_;
    protected int f_93619_;
    public int f_93620_;
    public int f_93621_;
    public boolean f_93624_ = true;
    public boolean active = true;
    protected float f_93625_ = 1.0F;
    protected boolean isHovered;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public int m_5711_() {
        return f_93618_;
    }

    public boolean m_198029_() {
        return isHovered;
    }

    protected boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
    }

    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        isHovered = isMouseOver(mouseX, mouseY);
        m_6303_(pose, mouseX, mouseY, partialTick);
    }

    /**
     * Draws nothing here; the game's version draws the button texture and its message.
     */
    public void m_6303_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
    }

    protected int m_7202_(boolean hovered) {
        return !active ? 0 : hovered ? 2 : 1;
    }

    public void m_7428_(PoseStack pose, int mouseX, int mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !f_93624_ || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here before the click, unlike the game.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
