// Stand-in for Minecraft's DoubleTag: own small implementation.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) { this.data = data; }
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
    public byte getId() { return DOUBLE; }
    public Number getAsNumber() { return data; }
    String suffix() { return "d"; }
}
