// Stand-in for Minecraft's ModelPart (nothing is drawn).
package net.minecraft.client.model.geom;

public class ModelPart {
}
