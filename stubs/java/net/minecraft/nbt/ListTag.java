// Stand-in for Minecraft's ListTag: own small implementation (all elements share one tag type).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * set and remove are not overridden, so they throw UnsupportedOperationException from
 * AbstractList; Minecraft's ListTag supports both.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = END;

    public byte getId() { return LIST; }

    public byte getElementType() { return type; }

    public Tag get(int index) { return list.get(index); }

    public int size() { return list.size(); }

    public void add(int index, Tag tag) {
        if (tag.getId() == END) throw new UnsupportedOperationException("Cannot add an end tag to a list");
        if (list.isEmpty()) type = tag.getId();
        else if (tag.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of type " + type);
        list.add(index, tag);
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public Tag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override
    public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
