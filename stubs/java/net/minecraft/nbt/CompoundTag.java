// Stand-in for Minecraft's CompoundTag: own small implementation (SRG-named methods as the mod calls them).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;

import java.io.DataOutput;
import java.io.IOException;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) { return DataResult.success(NbtOps.f_128958_.convertTo(ops, input)); }

        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            Tag tag = ops.convertTo(NbtOps.f_128958_, input);
            return tag instanceof CompoundTag c ? DataResult.success(Pair.of(c, ops.empty())) : DataResult.error("Not a compound tag: " + tag);
        }
    };
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Keys keep their insertion order here, so write and toString list them in the order they were
     * put; Minecraft's CompoundTag keeps them in a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return COMPOUND; }

    public UUID m_128342_(String key) {   // getUUID
        if (!hasUUID(key)) throw new IllegalArgumentException("Expected a UUID int array of length 4, got " + tags.get(key));
        int[] i = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public void m_128350_(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }   // putFloat

    public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); }   // putString

    public void m_128362_(String key, UUID value) {   // putUUID
        long m = value.getMostSignificantBits();
        long l = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, Objects.requireNonNull(value)); }   // put

    public void m_128376_(String key, short value) { tags.put(key, ShortTag.valueOf(value)); }   // putShort

    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }   // putBoolean

    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }   // putInt

    public Tag m_128423_(String key) { return tags.get(key); }   // get

    public Set<String> m_128431_() { return tags.keySet(); }   // getAllKeys

    public boolean m_128441_(String key) { return tags.containsKey(key); }   // contains

    public int m_128451_(String key) { return num(key).getAsInt(); }   // getInt

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }   // getString

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }   // getCompound

    public boolean m_128471_(String key) { return getByte(key) != 0; }   // getBoolean

    // Missing or non-numeric values read as 0.
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : IntTag.valueOf(0); }

    public byte getByte(String key) { return num(key).getAsByte(); }

    public float getFloat(String key) { return num(key).getAsFloat(); }

    /**
     * Type 99 is compared literally here, so contains(key, 99) is always false; in Minecraft's
     * CompoundTag, 99 matches any numeric tag.
     */
    public boolean contains(String key, int typeId) { return tags.get(key) != null && tags.get(key).getId() == typeId; }

    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

    public Tag remove(String key) { return tags.remove(key); }

    public boolean isEmpty() { return tags.isEmpty(); }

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
        return tags.entrySet().stream().map(e -> (SIMPLE_KEY.matcher(e.getKey()).matches() ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
