// Stand-in for Minecraft's StringTag: own small implementation.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    public StringTag(String data) { this.data = java.util.Objects.requireNonNull(data); }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    public byte getId() { return STRING; }

    public Tag copy() { return this; }

    public void write(DataOutput out) throws IOException { out.writeUTF(data); }

    @Override
    public String getAsString() { return data; }

    /**
     * Always uses double quotes. Minecraft's quoteAndEscape uses single quotes when the first
     * quote inside is a double quote, so a"b prints as 'a"b' there.
     */
    public static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag t && data.equals(t.data); }

    @Override
    public int hashCode() { return data.hashCode(); }

    @Override
    public String toString() { return quote(data); }
}
