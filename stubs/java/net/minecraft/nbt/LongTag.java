// Stand-in for Minecraft's LongTag: own small implementation.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) { this.data = data; }
    public static LongTag valueOf(long data) { return new LongTag(data); }
    public byte getId() { return LONG; }
    public Number getAsNumber() { return data; }
    String suffix() { return "L"; }
}
