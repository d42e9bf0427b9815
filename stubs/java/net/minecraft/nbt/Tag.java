// Stand-in for Minecraft's NBT Tag: own small implementation.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    byte getId();

    Tag copy();

    // Writes the payload only (no type byte or name).
    void write(DataOutput out) throws IOException;

    // SNBT form; StringTag gives its raw text.
    default String getAsString() { return toString(); }
}
