// Stand-in for Minecraft's IntTag: own small implementation.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) { this.data = data; }
    public static IntTag valueOf(int data) { return new IntTag(data); }
    public byte getId() { return INT; }
    public Number getAsNumber() { return data; }
    String suffix() { return ""; }
}
