// Stand-in for Minecraft's FloatTag: own small implementation.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float data) { super(data, FLOAT, "f"); }

    public static FloatTag valueOf(float data) { return new FloatTag(data); }
}
