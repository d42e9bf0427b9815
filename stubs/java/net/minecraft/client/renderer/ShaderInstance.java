// Stand-in for Minecraft's ShaderInstance (no shaders).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
