// Stand-in for Blaze3D's RenderSystem: nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Empty bodies drop the arguments, which Blaze3D's RenderSystem keeps as render state.
 */
public class RenderSystem {
    public static void m_157427_(Supplier<ShaderInstance> shader) {
    }

    public static void m_157429_(float r, float g, float b, float a) {
    }

    public static void m_157456_(int unit, ResourceLocation texture) {
    }
}
