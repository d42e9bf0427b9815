// Stand-in for Minecraft's chat HoverEvent: own small implementation (show_text only).
package net.minecraft.network.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;

public final class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = Objects.requireNonNull(action);
        this.value = Objects.requireNonNull(value);
    }

    public Action<?> getAction() { return action; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> a) { return action == a ? (T) value : null; }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof HoverEvent h && action == h.action && value.equals(h.value));
    }

    @Override
    public int hashCode() { return 31 * action.hashCode() + value.hashCode(); }

    @Override
    public String toString() { return "HoverEvent{action=" + action + ", value=" + value + "}"; }

    public static final class Action<T> {
        private static final Map<String, Action<?>> BY_NAME = new LinkedHashMap<>();
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        private final String name;

        private Action(String name) {
            this.name = name;
            BY_NAME.put(name, this);
        }

        public String getName() { return name; }

        @Nullable
        public static Action<?> getByName(String name) { return BY_NAME.get(name); }

        @Override
        public String toString() { return "<action " + name + ">"; }
    }
}
