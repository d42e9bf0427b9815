// Stand-in for Brigadier's CommandContext: own small implementation.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        // Brigadier words a missing argument and a mistyped argument differently, while this stub
        // gives both one message.
        if (value == null || !MethodType.methodType(clazz).wrap().returnType().isInstance(value))
            throw new IllegalArgumentException("No such argument '" + name + "' of type " + clazz.getName());
        return (V) value;
    }
}
