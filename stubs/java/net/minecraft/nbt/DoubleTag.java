// Stand-in for Minecraft's DoubleTag: own small implementation.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double data) { super(data, DOUBLE, "d"); }

    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
}
