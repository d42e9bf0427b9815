// Stand-in for Minecraft's Screen: keeps its widgets and records the last tooltip instead of drawing it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen extends GuiComponent {
    protected final Component f_96539_;
    protected Font f_96547_;
    protected Minecraft minecraft;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    /** Lines of the last tooltip a render asked for. */
    public List<Component> lastTooltip = List.of();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void tick() {
    }

    public List<AbstractWidget> getWidgets() {
        return List.copyOf(widgets);
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169411_(AbstractWidget widget) {
        widgets.remove(widget);
    }

    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_6305_(pose, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) if (widget.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    public void m_7333_(PoseStack pose) {
        m_96558_(pose, 0);
    }

    /**
     * Draws nothing in this stub, while Minecraft's Screen fills the background here.
     */
    public void m_96558_(PoseStack pose, int vOffset) {
    }

    /**
     * Stores the lines instead of drawing them as Minecraft does; the image and the mouse position
     * are ignored.
     */
    public void m_169388_(PoseStack pose, List<Component> lines, Optional<?> image, int mouseX, int mouseY) {
        lastTooltip = List.copyOf(lines);
    }

    public void m_96602_(PoseStack pose, Component line, int mouseX, int mouseY) {
        lastTooltip = List.of(line);
    }
}
