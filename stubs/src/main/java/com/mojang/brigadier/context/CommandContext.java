// Stand-in for Brigadier's CommandContext; not part of the mod.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Wrong types throw ClassCastException here, IllegalArgumentException in Brigadier.
        @SuppressWarnings("unchecked") V v = (V) MethodType.methodType(clazz).wrap().returnType().cast(value);
        return v;
    }
}
