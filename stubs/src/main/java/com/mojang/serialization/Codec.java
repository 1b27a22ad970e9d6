// Stand-in for DataFixerUpper's Codec; not part of the mod.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * Here encodeStart and parse are the abstract operations; in DFU they are built on encode, which
 * takes a prefix, and on decode, which also returns the input left unread.
 */
public interface Codec<A> {
    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, t) -> ops.getNumberValue(t).map(Number::intValue));
    Codec<Long> LONG = primitive(DynamicOps::createNumeric, (ops, t) -> ops.getNumberValue(t).map(Number::longValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<IntStream> INT_STREAM = primitive(DynamicOps::createIntList, DynamicOps::getIntStream);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return self.encodeStart(ops, input).map(value -> {
                    out.put(name, value);
                    return out;
                });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input) : self.parse(ops, value);
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> out) {
                return input.isPresent() ? field.encode(input.get(), ops, out) : DataResult.success(out);
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of) : DataResult.success(Optional.empty());
            }
        };
    }

    // As DFU does, a value equal to the default is left out when encoding.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).<S>map(s -> s));
            }
        };
    }

    /**
     * Keys are turned into strings of the ops on encoding and handed to the key codec as string
     * values on parsing; DFU keeps encoded keys as values of the ops and does not turn them into
     * strings.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                return entries(input, k -> keyCodec.encodeStart(ops, k).flatMap(ops::getStringValue),
                        v -> elementCodec.encodeStart(ops, v)).map(ops::createMap);
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(m -> entries(m, k -> keyCodec.parse(ops, ops.createString(k)),
                        v -> elementCodec.parse(ops, v)));
            }
        };
    }

    private static <A, B, C, D> DataResult<Map<C, D>> entries(Map<A, B> input, Function<A, DataResult<C>> keys,
                                                               Function<B, DataResult<D>> values) {
        Map<C, D> out = new LinkedHashMap<>();
        List<String> errors = new ArrayList<>();
        input.forEach((a, b) -> {
            DataResult<C> key = keys.apply(a);
            DataResult<D> value = values.apply(b);
            key.error().ifPresent(e -> errors.add(e.message()));
            value.error().ifPresent(e -> errors.add(e.message()));
            key.result().ifPresent(k -> value.result().ifPresent(v -> out.put(k, v)));
        });
        return errors.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errors), out);
    }

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, A, Object> create,
                                          BiFunction<DynamicOps<Object>, Object, DataResult<A>> read) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return DataResult.success((T) create.apply((DynamicOps<Object>) ops, input));
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input);
            }
        };
    }
}
