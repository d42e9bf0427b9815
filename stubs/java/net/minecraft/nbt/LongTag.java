// Stand-in for Minecraft's LongTag: own small implementation.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long data) { super(data, LONG, "L"); }

    public static LongTag valueOf(long data) { return new LongTag(data); }
}
