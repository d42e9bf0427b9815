// Stand-in for Minecraft's GuiComponent: nothing is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Blits here draw nothing.
 */
public class GuiComponent {
    public static void m_93133_(PoseStack pose, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_93228_(PoseStack pose, int x, int y, int u, int v, int width, int height) {
    }
}
