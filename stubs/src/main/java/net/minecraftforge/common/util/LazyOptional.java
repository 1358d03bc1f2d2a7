// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value made on first use, or none. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    private T getValue() {
        if (!isValid || supplier == null) return null;
        if (resolved == null) resolved = supplier.get();
        return resolved;
    }
    public boolean isPresent() { return getValue() != null; }
    public void ifPresent(Consumer<? super T> consumer) { T v = getValue(); if (v != null) consumer.accept(v); }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T v = getValue();
        if (v == null) return empty();
        U u = mapper.apply(v);
        return u == null ? LazyOptional.<U>empty() : LazyOptional.of(() -> u);
    }
    public T orElse(T other) { T v = getValue(); return v != null ? v : other; }
    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
