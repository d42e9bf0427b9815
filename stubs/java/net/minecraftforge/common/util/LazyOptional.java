// Stand-in for Forge's LazyOptional: a value computed once on first use; a null result means absent.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private volatile boolean resolved;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private synchronized T getValue() {
        if (!resolved && supplier != null) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    /**
     * Forge's isPresent only checks that a supplier exists and that the optional is still valid,
     * without calling the supplier; this stub resolves the supplier here and treats a null result
     * as absent, and it has no invalidate.
     */
    public boolean isPresent() {
        return supplier != null && getValue() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = supplier == null ? null : getValue();
        if (v != null) consumer.accept(v);
    }

    public Optional<T> resolve() {
        return isPresent() ? Optional.of(getValue()) : Optional.empty();
    }

    public T orElse(T other) {
        return isPresent() ? getValue() : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exceptionSupplier) throws X {
        if (isPresent()) return getValue();
        throw exceptionSupplier.get();
    }
}
