// Stand-in for Minecraft's IntTag: own small implementation.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int data) { super(data, INT, ""); }

    public static IntTag valueOf(int data) { return new IntTag(data); }
}
