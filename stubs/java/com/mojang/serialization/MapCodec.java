// Stand-in for DataFixerUpper's MapCodec: own small implementation (fields of a map object).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;
import java.util.function.Function;

public abstract class MapCodec<A> {
    // Reads this codec's field(s) from a decoded string-keyed map.
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    // Writes this codec's field(s) into out (which is returned on success).
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) { return self.decode(ops, input).map(to); }

            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) { return self.encode(from.apply(input), ops, out); }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                Map<String, T> start = new LinkedHashMap<>();
                if (prefix != null && !prefix.equals(ops.empty())) {
                    DataResult<Map<String, T>> pre = readMap(ops, prefix);
                    if (!pre.isSuccess()) return DataResult.error(pre.error().get().message());
                    start.putAll(pre.result().get());
                }
                return self.encode(input, ops, start).map(m -> writeMap(ops, m));
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return readMap(ops, input).flatMap(m -> self.decode(ops, m)).map(a -> Pair.of(a, input));
            }
        };
    }

    // Map object -> string-keyed map; entries holding the empty value count as absent.
    public static <T> DataResult<Map<String, T>> readMap(DynamicOps<T> ops, T input) {
        return ops.getMapValues(input).flatMap(stream -> {
            Map<String, T> out = new LinkedHashMap<>();
            for (Iterator<Pair<T, T>> it = stream.iterator(); it.hasNext(); ) {
                Pair<T, T> e = it.next();
                DataResult<String> key = ops.getStringValue(e.getFirst());
                if (!key.isSuccess()) return DataResult.error("Map key is not a string: " + e.getFirst());
                if (e.getSecond() != null && !e.getSecond().equals(ops.empty())) out.put(key.result().get(), e.getSecond());
            }
            return DataResult.success(out);
        });
    }

    public static <T> T writeMap(DynamicOps<T> ops, Map<String, T> map) {
        Map<T, T> out = new LinkedHashMap<>();
        map.forEach((k, v) -> { if (v != null && !v.equals(ops.empty())) out.put(ops.createString(k), v); });
        return ops.createMap(out);
    }
}
