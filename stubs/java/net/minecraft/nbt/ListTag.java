// Stand-in for Minecraft's ListTag: own small implementation (all elements share one tag type).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.*;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = END;

    public ListTag() {}

    public byte getId() { return LIST; }

    public byte getElementType() { return type; }

    private void check(Tag tag) {
        if (tag.getId() == END) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (list.isEmpty()) type = tag.getId();
        else if (tag.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of type " + type);
    }

    public Tag get(int index) { return list.get(index); }

    public int size() { return list.size(); }

    public Tag set(int index, Tag tag) {
        if (list.size() == 1 && index == 0) type = END;  // replacing the only element may change the type
        check(tag);
        return list.set(index, tag);
    }

    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = END;
        return old;
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int index) { return index >= 0 && index < size() ? get(index).getAsString() : ""; }

    public int getInt(int index) { return index >= 0 && index < size() && get(index) instanceof IntTag t ? t.getAsInt() : 0; }

    public Tag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Tag t : list) j.add(t.toString());
        return j.toString();
    }
}
