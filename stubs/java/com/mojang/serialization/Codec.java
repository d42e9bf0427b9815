// Stand-in for DataFixerUpper's Codec: own small implementation.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(input)); }

        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) { return ops.getStringValue(input).map(v -> Pair.of(v, ops.empty())); }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createBoolean(input)); }

        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input).map(v -> Pair.of(v, ops.empty())); }
    };
    Codec<Byte> BYTE = numeric(Number::byteValue);
    Codec<Short> SHORT = numeric(Number::shortValue);
    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Long> LONG = numeric(Number::longValue);
    Codec<Float> FLOAT = numeric(Number::floatValue);
    Codec<Double> DOUBLE = numeric(Number::doubleValue);

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return encoder.encode(input, ops, prefix); }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return decoder.decode(ops, input); }
        };
    }

    private static <N extends Number> Codec<N> numeric(Function<Number, N> convert) {
        return new Codec<>() {
            public <T> DataResult<T> encode(N input, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createNumeric(input)); }

            public <T> DataResult<Pair<N, T>> decode(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(n -> Pair.of(convert.apply(n), ops.empty())); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error("No key " + name) : self.parse(ops, value).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                if (input == null) return DataResult.error("No value for " + name);
                return self.encodeStart(ops, input).mapError(e -> name + ": " + e).map(v -> put(out, name, v));
            }
        };
    }

    // Absent -> empty; like the 1.19-era library, a value that fails to decode also gives empty.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return DataResult.success(value == null ? Optional.empty() : self.parse(ops, value).result());
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                if (input == null || input.isEmpty()) return DataResult.success(out);
                return self.encodeStart(ops, input.get()).mapError(e -> name + ": " + e).map(v -> put(out, name, v));
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }

    private static <T> Map<String, T> put(Map<String, T> map, String key, T value) {
        map.put(key, value);
        return map;
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> r = self.encodeStart(ops, input.get(i));
                    if (!r.isSuccess()) return DataResult.error("Element " + i + ": " + r.error().get().message());
                    out.add(r.result().orElse(ops.empty()));
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    Iterator<T> it = stream.iterator();
                    for (int i = 0; it.hasNext(); i++) {
                        DataResult<A> r = self.parse(ops, it.next());
                        if (!r.isSuccess()) return DataResult.error("Element " + i + ": " + r.error().get().message(), Pair.of(out, input));
                        out.add(r.result().orElse(null));
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return DataResult.<A>narrow(from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> DataResult.<S>narrow(to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    // Map with keys written as strings through keyCodec; first failing entry makes the result an error.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    if (!key.isSuccess()) return DataResult.error("Key " + e.getKey() + ": " + key.error().get().message());
                    DataResult<T> value = elementCodec.encodeStart(ops, e.getValue());
                    if (!value.isSuccess()) return DataResult.error(key.result().get() + ": " + value.error().get().message());
                    out.put(ops.createString(key.result().get()), value.result().get());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Iterator<Pair<T, T>> it = stream.iterator(); it.hasNext(); ) {
                        Pair<T, T> e = it.next();
                        DataResult<K> key = keyCodec.parse(ops, e.getFirst());
                        DataResult<V> value = key.flatMap(k -> elementCodec.parse(ops, e.getSecond()));
                        if (!value.isSuccess()) return DataResult.error(ops.getStringValue(e.getFirst()).result().orElse(String.valueOf(e.getFirst())) + ": "
                                    + value.error().get().message(), Pair.of(out, input));
                        out.put(key.result().get(), value.result().get());
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }
}
