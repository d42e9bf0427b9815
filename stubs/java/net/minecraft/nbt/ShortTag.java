// Stand-in for Minecraft's ShortTag: own small implementation.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
    private final short data;

    public ShortTag(short data) { this.data = data; }
    public static ShortTag valueOf(short data) { return new ShortTag(data); }
    public byte getId() { return SHORT; }
    public Number getAsNumber() { return data; }
    String suffix() { return "s"; }
}
