// Stand-in for Minecraft's ByteTag: own small implementation.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte data) { super(data, BYTE, "b"); }

    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
}
