// Stand-in for DataFixerUpper's Codec: own small implementation (encoding always starts from empty).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, input) -> ops.getNumberValue(input).map(Number::intValue));
    Codec<Long> LONG = primitive(DynamicOps::createNumeric, (ops, input) -> ops.getNumberValue(input).map(Number::longValue));

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    // A value the ops create and read directly; the functions get the ops as DynamicOps<Object>.
    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> write, BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success((T) write.apply((DynamicOps<Object>) ops, input)); }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return read.apply((DynamicOps<Object>) ops, input).map(v -> Pair.of(v, ops.empty())); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return field(name, false).xmap(Optional::get, Optional::ofNullable);
    }

    // Absent -> empty; like the 1.19-era library, a value that fails to decode also gives empty.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return field(name, true);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // DataFixerUpper encodes a value equal to the default as absent, so the field is left out,
        // whereas this stub always writes it.
        return field(name, true).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }

    private MapCodec<Optional<A>> field(String name, boolean optional) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return optional ? DataResult.success(Optional.empty()) : DataResult.error("No key " + name);
                DataResult<A> result = self.parse(ops, value);
                return optional ? DataResult.success(result.result()) : result.mapError(e -> name + ": " + e).map(Optional::of);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                if (input == null || input.isEmpty()) return optional ? DataResult.success(out) : DataResult.error("No value for " + name);
                return self.encodeStart(ops, input.get()).mapError(e -> name + ": " + e).map(v -> {
                    out.put(name, v);
                    return out;
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> r = self.encodeStart(ops, element);
                    if (!r.isSuccess()) return r.mapError(e -> "Element " + out.size() + ": " + e);
                    out.add(r.result().get());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                // DataFixerUpper's list codec goes on past a bad element and keeps the good ones
                // as a partial result, while this one returns an error at the first bad element
                // with nothing decoded. Its pair also holds the failed elements rather than the
                // whole input.
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T element : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, element);
                        if (!r.isSuccess()) return DataResult.error("Element " + out.size() + ": " + r.error().get().message());
                        out.add(r.result().orElse(null));
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return self.encodeStart(ops, from.apply(input)); }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.<S, T>of(s, p.getSecond())));
            }
        };
    }

    // Map with keys written as strings through keyCodec; first failing entry makes the result an error.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> value = key.flatMap(k -> elementCodec.encodeStart(ops, e.getValue()));
                    if (!value.isSuccess()) return value.mapError(m -> e.getKey() + ": " + m);
                    out.put(key.result().get(), value.result().get());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                // DataFixerUpper keeps decoding after a bad entry and reports every failure with
                // the good entries as a partial result, while this stub stops at the first bad
                // entry.
                return ops.getMapValues(input).flatMap(stream -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Pair<T, T> e : (Iterable<Pair<T, T>>) stream::iterator) {
                        DataResult<K> key = keyCodec.parse(ops, e.getFirst());
                        DataResult<V> value = key.flatMap(k -> elementCodec.parse(ops, e.getSecond()));
                        if (!value.isSuccess()) return DataResult.error(ops.getStringValue(e.getFirst()).result().get() + ": " + value.error().get().message());
                        out.put(key.result().get(), value.result().get());
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }
}
