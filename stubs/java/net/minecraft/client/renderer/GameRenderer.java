// Stand-in for Minecraft's GameRenderer: the shader getters the mod names.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance SHADER = new ShaderInstance();

    public static ShaderInstance m_172817_() {
        return SHADER;
    }

    public static ShaderInstance m_172820_() {
        return SHADER;
    }
}
