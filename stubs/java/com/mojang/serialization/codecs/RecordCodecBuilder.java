// Stand-in for DataFixerUpper's RecordCodecBuilder: own small implementation (1 to 6 fields).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).mapCodec();
    }

    public Function<O, F> getter() { return getter; }

    public MapCodec<F> mapCodec() { return codec; }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(List.of(a)); }

        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(List.of(a, b)); }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                         RecordCodecBuilder<O, E> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }

        public <A, B, C, D, E, G> P6<O, A, B, C, D, E, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                                                               RecordCodecBuilder<O, E> e, RecordCodecBuilder<O, G> g) {
            return new P6<>(List.of(a, b, c, d, e, g));
        }
    }

    // A group of fields; apply() turns it into the record's map codec (values reach ctor in field order).
    public static class Product<O> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        Product(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        RecordCodecBuilder<O, O> build(Function<Object[], O> ctor) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<?> r = fields.get(i).codec.decode(ops, input);
                        if (!r.isSuccess()) return DataResult.error(r.error().get().message());  // first error wins
                        values[i] = r.result().orElse(null);
                    }
                    return DataResult.success(ctor.apply(values));
                }

                public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                    for (RecordCodecBuilder<O, ?> f : fields) {
                        DataResult<Map<String, T>> r = ((RecordCodecBuilder<O, Object>) f).codec.encode(f.getter.apply(input), ops, out);
                        if (!r.isSuccess()) return r;
                    }
                    return DataResult.success(out);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P1<O, A> extends Product<O> {
        P1(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function<A, O> fn) { return build(v -> fn.apply((A) v[0])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P2<O, A, B> extends Product<O> {
        P2(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, BiFunction<A, B, O> fn) { return build(v -> fn.apply((A) v[0], (B) v[1])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P3<O, A, B, C> extends Product<O> {
        P3(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function3<A, B, C, O> fn) { return build(v -> fn.apply((A) v[0], (B) v[1], (C) v[2])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P4<O, A, B, C, D> extends Product<O> {
        P4(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function4<A, B, C, D, O> fn) { return build(v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
    }

    @SuppressWarnings("unchecked")
    public static final class P5<O, A, B, C, D, E> extends Product<O> {
        P5(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function5<A, B, C, D, E, O> fn) {
            return build(v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]));
        }
    }

    @SuppressWarnings("unchecked")
    public static final class P6<O, A, B, C, D, E, G> extends Product<O> {
        P6(List<RecordCodecBuilder<O, ?>> f) { super(f); }

        public RecordCodecBuilder<O, O> apply(Instance<O> inst, Function6<A, B, C, D, E, G, O> fn) {
            return build(v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]));
        }
    }
}
