// Stand-in for Minecraft's Button: a widget with a press action and a tooltip callback.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected final OnPress onPress;
    protected final OnTooltip onTooltip;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress, OnTooltip onTooltip) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.onTooltip = onTooltip;
    }

    public void m_5691_() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    public void m_7428_(PoseStack pose, int mouseX, int mouseY) {
        onTooltip.onTooltip(this, pose, mouseX, mouseY);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    @FunctionalInterface
    public interface OnTooltip {
        void onTooltip(Button button, PoseStack pose, int mouseX, int mouseY);
    }
}
