// Stand-in for Minecraft's FloatTag: own small implementation.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float data;

    public FloatTag(float data) { this.data = data; }
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    public byte getId() { return FLOAT; }
    public Number getAsNumber() { return data; }
    String suffix() { return "f"; }
}
