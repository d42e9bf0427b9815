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

    // Entries holding the empty value (JSON null) count as absent.
    public Codec<A> codec() {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return MapCodec.this.encode(input, ops, new LinkedHashMap<>()).map(map -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    map.forEach((k, v) -> out.put(ops.createString(k), v));
                    return ops.createMap(out);
                });
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<String, T> map = new LinkedHashMap<>();
                    stream.filter(e -> !e.getSecond().equals(ops.empty())).forEach(e -> map.put(ops.getStringValue(e.getFirst()).result().get(), e.getSecond()));
                    return MapCodec.this.decode(ops, map).map(a -> Pair.of(a, input));
                });
            }
        };
    }
}
