// Stand-in for DataFixerUpper's DataResult: own small implementation.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;              // result, or partial result on error (may be null)
    private final PartialResult<R> error;

    private DataResult(R value, PartialResult<R> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, new PartialResult<>(message, null)); }

    public static <R> DataResult<R> error(String message, R partial) { return new DataResult<>(partial, new PartialResult<>(message, partial)); }

    @SuppressWarnings("unchecked")
    public static <R> DataResult<R> narrow(DataResult<? extends R> result) { return (DataResult<R>) result; }

    public boolean isSuccess() { return error == null; }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    public Optional<PartialResult<R>> error() { return Optional.ofNullable(error); }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) onError.accept(error.message);
        return Optional.ofNullable(value);
    }

    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return value;
        onError.accept(error.message);
        if (allowPartial && value != null) return value;
        throw new RuntimeException(error.message);
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> fn) {
        if (error == null) return success(fn.apply(value));
        return value == null ? error(error.message) : error(error.message, fn.apply(value));   // partial is mapped too
    }

    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> fn) {
        return error == null ? fn.apply(value) : error(error.message);
    }

    public DataResult<R> mapError(UnaryOperator<String> fn) {
        return error == null ? this : error(fn.apply(error.message), value);
    }

    @Override
    public String toString() { return error == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + error.message + "]"; }

    public static final class PartialResult<R> {
        private final String message;
        private final R partial;

        PartialResult(String message, R partial) { this.message = message; this.partial = partial; }

        public String message() { return message; }

        public Optional<R> partialResult() { return Optional.ofNullable(partial); }
    }
}
