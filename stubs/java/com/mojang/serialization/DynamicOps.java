// Stand-in for DataFixerUpper's DynamicOps: own small implementation.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        // DataFixerUpper tests byteValue() instead, so 0.5 or 256 read as true here but false
        // there.
        return getNumberValue(input).map(n -> n.doubleValue() != 0);
    }

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    // Keys must be string values of this ops.
    T createMap(Map<T, T> map);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    // Deep conversion built on the getters: map, list, string, number, else empty.
    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        // In DataFixerUpper each ops must implement convertTo itself, so this default belongs to
        // the stub alone.
        if (outOps == this) return (U) input;
        if (input == null || input.equals(empty())) return outOps.empty();
        DataResult<Stream<Pair<T, T>>> map = getMapValues(input);
        if (map.isSuccess()) {
            Map<U, U> out = new LinkedHashMap<>();
            map.result().get().forEach(p -> out.put(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond())));
            return outOps.createMap(out);
        }
        DataResult<Stream<T>> list = getStream(input);
        if (list.isSuccess()) return outOps.createList(list.result().get().map(e -> convertTo(outOps, e)));
        DataResult<String> str = getStringValue(input);
        if (str.isSuccess()) return outOps.createString(str.result().get());
        DataResult<Number> num = getNumberValue(input);
        return num.isSuccess() ? outOps.createNumeric(num.result().get()) : outOps.empty();
    }
}
