// Stand-in for Minecraft's ByteTag: own small implementation.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    public ByteTag(byte data) { this.data = data; }
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public byte getId() { return BYTE; }
    public Number getAsNumber() { return data; }
    String suffix() { return "b"; }
}
