// Stand-in for Minecraft's CompoundTag: own small implementation (SRG-named methods as the mod calls them).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.io.DataOutput;
import java.io.IOException;
import java.util.*;
import java.util.regex.Pattern;

public final class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(new Encoder<>() {
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) { return DataResult.success(NbtOps.f_128958_.convertTo(ops, input)); }
    }, new Decoder<>() {
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            Tag tag = ops.convertTo(NbtOps.f_128958_, input);
            return tag instanceof CompoundTag c ? DataResult.success(Pair.of(c, ops.empty())) : DataResult.error("Not a compound tag: " + tag);
        }
    });
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    public byte getId() { return COMPOUND; }

    // --- SRG-named methods used by the mod ---
    public UUID m_128342_(String key) { return uuidOf(m_128423_(key)); }   // getUUID

    public void m_128350_(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }   // putFloat

    public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); }   // putString

    public void m_128362_(String key, UUID value) {   // putUUID
        long m = value.getMostSignificantBits(), l = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, Objects.requireNonNull(value)); }   // put

    public void m_128376_(String key, short value) { tags.put(key, ShortTag.valueOf(value)); }   // putShort

    public void m_128379_(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }   // putBoolean

    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }   // putInt

    public Tag m_128423_(String key) { return tags.get(key); }   // get

    public Set<String> m_128431_() { return tags.keySet(); }   // getAllKeys

    public boolean m_128441_(String key) { return tags.containsKey(key); }   // contains

    public int m_128451_(String key) { return num(key) != null ? num(key).getAsInt() : 0; }   // getInt

    public String m_128461_(String key) { return contains(key, STRING) ? tags.get(key).getAsString() : ""; }   // getString

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }   // getCompound

    public boolean m_128471_(String key) { return getByte(key) != 0; }   // getBoolean

    // --- readable helpers ---
    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }

    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }

    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

    public byte getByte(String key) { return num(key) != null ? num(key).getAsByte() : 0; }

    public short getShort(String key) { return num(key) != null ? num(key).getAsShort() : 0; }

    public long getLong(String key) { return num(key) != null ? num(key).getAsLong() : 0; }

    public float getFloat(String key) { return num(key) != null ? num(key).getAsFloat() : 0; }

    public double getDouble(String key) { return num(key) != null ? num(key).getAsDouble() : 0; }

    public boolean contains(String key, int typeId) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.getId() == typeId || typeId == TAG_ANY_NUMERIC && tag instanceof NumericTag;
    }

    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.size() == 4; }

    static UUID uuidOf(Tag tag) {
        if (!(tag instanceof IntArrayTag a) || a.size() != 4) throw new IllegalArgumentException("Expected a UUID int array of length 4, got " + tag);
        int[] i = a.getAsIntArray();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public Tag remove(String key) { return tags.remove(key); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public int size() { return tags.size(); }

    // Deep merge: nested compounds merge, other values are copied over.
    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.merge(c);
            else tags.put(k, v.copy());
        });
        return this;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(END);
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add((SIMPLE_KEY.matcher(k).matches() ? k : StringTag.quote(k)) + ":" + v));
        return j.toString();
    }
}
