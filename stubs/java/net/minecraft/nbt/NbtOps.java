// Stand-in for Minecraft's NbtOps: own small DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.*;
import java.util.stream.*;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();   // INSTANCE

    private NbtOps() {}

    public Tag empty() { return EndTag.INSTANCE; }

    public Tag createNumeric(Number n) {
        // Minecraft's NbtOps turns any Number into a DoubleTag. Here the boxed type is kept, and
        // other Number types go by their text: "12" gives an int, "3000000000" a long, "1.5" a
        // double.
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        if (n instanceof Double d) return DoubleTag.valueOf(d);
        try {   // e.g. Gson's LazilyParsedNumber: integral -> int/long, else double
            long l = Long.parseLong(n.toString());
            return l == (int) l ? IntTag.valueOf((int) l) : LongTag.valueOf(l);
        } catch (NumberFormatException e) {
            return DoubleTag.valueOf(n.doubleValue());
        }
    }

    public Tag createBoolean(boolean value) { return ByteTag.valueOf((byte) (value ? 1 : 0)); }

    public Tag createString(String value) { return StringTag.valueOf(value); }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error("Not a string: " + input);
    }

    // Lists of only ints become int arrays, like the game does (UUIDs).
    public Tag createList(Stream<Tag> values) {
        List<Tag> list = values.collect(Collectors.toList());
        // Minecraft's NbtOps also packs byte and long lists into array tags; here only all-IntTag
        // lists are packed.
        if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof IntTag)) return new IntArrayTag(list.stream().mapToInt(t -> ((IntTag) t).getAsInt()).toArray());
        ListTag tag = new ListTag();
        tag.addAll(list);
        return tag;
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(l.stream());
        if (input instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        return DataResult.error("Not a list: " + input);
    }

    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> {
            if (v != EndTag.INSTANCE) tag.m_128365_(k.getAsString(), v);
        });
        return tag;
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error("Not a map: " + input);
        return DataResult.success(c.m_128431_().stream().map(k -> Pair.of(StringTag.valueOf(k), c.m_128423_(k))));
    }
}
