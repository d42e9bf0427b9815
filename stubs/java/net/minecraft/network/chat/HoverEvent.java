// Stand-in for Minecraft's chat HoverEvent: own small implementation (show_text only).
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;

public final class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = Objects.requireNonNull(action);
        this.value = Objects.requireNonNull(value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> a) { return action == a ? (T) value : null; }

    @Override
    public boolean equals(Object o) { return o instanceof HoverEvent h && action == h.action && value.equals(h.value); }

    @Override
    public int hashCode() { return 31 * action.hashCode() + value.hashCode(); }

    /**
     * Only show_text exists here, where Minecraft also has show_item and show_entity actions.
     */
    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text");   // SHOW_TEXT

        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }
    }
}
