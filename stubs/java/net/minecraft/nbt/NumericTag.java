// Stand-in for Minecraft's NumericTag: own small implementation.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    abstract String suffix();

    public byte getAsByte() { return getAsNumber().byteValue(); }

    public short getAsShort() { return getAsNumber().shortValue(); }

    public int getAsInt() { return getAsNumber().intValue(); }

    public long getAsLong() { return getAsNumber().longValue(); }

    public float getAsFloat() { return getAsNumber().floatValue(); }

    public double getAsDouble() { return getAsNumber().doubleValue(); }

    public Tag copy() { return this; }  // immutable

    public void write(DataOutput out) throws IOException {
        switch (getId()) {
            case BYTE -> out.writeByte(getAsByte());
            case SHORT -> out.writeShort(getAsShort());
            case INT -> out.writeInt(getAsInt());
            case LONG -> out.writeLong(getAsLong());
            case FLOAT -> out.writeFloat(getAsFloat());
            default -> out.writeDouble(getAsDouble());
        }
    }

    @Override
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber()); }

    @Override
    public int hashCode() { return getAsNumber().hashCode(); }

    @Override
    public String toString() { return getAsNumber() + suffix(); }
}
