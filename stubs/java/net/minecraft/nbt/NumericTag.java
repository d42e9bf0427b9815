// Stand-in for Minecraft's NumericTag: own small implementation (immutable).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    private final Number data;
    private final byte id;
    private final String suffix;

    NumericTag(Number data, byte id, String suffix) {
        this.data = data;
        this.id = id;
        this.suffix = suffix;
    }

    public byte getId() { return id; }

    public Number getAsNumber() { return data; }

    public byte getAsByte() { return data.byteValue(); }

    /**
     * Floats and doubles truncate toward zero here, so -1.5 gives -1; Minecraft's FloatTag and
     * DoubleTag floor, so -1.5 gives -2.
     */
    public int getAsInt() { return data.intValue(); }

    public float getAsFloat() { return data.floatValue(); }

    public double getAsDouble() { return data.doubleValue(); }

    public Tag copy() { return this; }

    public void write(DataOutput out) throws IOException {
        switch (id) {
            case BYTE -> out.writeByte(data.byteValue());
            case SHORT -> out.writeShort(data.shortValue());
            case INT -> out.writeInt(data.intValue());
            case LONG -> out.writeLong(data.longValue());
            case FLOAT -> out.writeFloat(data.floatValue());
            default -> out.writeDouble(data.doubleValue());
        }
    }

    @Override
    public boolean equals(Object o) { return o instanceof NumericTag n && id == n.id && data.equals(n.data); }

    @Override
    public int hashCode() { return data.hashCode(); }

    @Override
    public String toString() { return data + suffix; }
}
