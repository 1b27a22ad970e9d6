// Stand-in for DataFixerUpper's DataResult; not part of the mod.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

// message is null on success; value is the result, or an error's partial value (may be null).
public record DataResult<R>(R value, String message) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }

    /**
     * The message supplier is called at once here, while DFU keeps the supplier and calls it only
     * when the message is read.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message.get()); }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(partial, message.get());
    }

    public Optional<R> result() { return message == null ? Optional.ofNullable(value) : Optional.empty(); }

    public Optional<PartialResult<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new PartialResult<>(message, Optional.ofNullable(value)));
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) onError.accept(message);
        return Optional.ofNullable(value);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return new DataResult<>(value == null ? null : f.apply(value), message);
    }

    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (value == null) return new DataResult<>(null, message);
        DataResult<T> next = f.apply(value);
        if (message == null) return next;
        return new DataResult<>(next.value, next.message == null ? message : message + "; " + next.message);
    }

    public record PartialResult<R>(String message, Optional<R> partialResult) {}
}
