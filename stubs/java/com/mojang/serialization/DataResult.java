// Stand-in for DataFixerUpper's DataResult: own small implementation (no partial results).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Unlike DataFixerUpper's result, this one tracks no lifecycle.
 */
public final class DataResult<R> {
    private final R value;
    private final PartialResult<R> error;

    private DataResult(R value, PartialResult<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, new PartialResult<>(message)); }

    public boolean isSuccess() { return error == null; }

    public Optional<R> result() { return Optional.ofNullable(value); }

    public Optional<PartialResult<R>> error() { return Optional.ofNullable(error); }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> fn) {
        return error == null ? success(fn.apply(value)) : error(error.message);
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> fn) {
        return error == null ? fn.apply(value) : error(error.message);
    }

    public DataResult<R> mapError(UnaryOperator<String> fn) {
        return error == null ? this : error(fn.apply(error.message));
    }

    public static final class PartialResult<R> {
        private final String message;

        PartialResult(String message) { this.message = message; }

        public String message() { return message; }
    }
}
