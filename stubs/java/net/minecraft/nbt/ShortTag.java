// Stand-in for Minecraft's ShortTag: own small implementation.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private ShortTag(short data) { super(data, SHORT, "s"); }

    public static ShortTag valueOf(short data) { return new ShortTag(data); }
}
