// Stand-in for Minecraft's MutableComponent: own small implementation.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = Objects.requireNonNull(contents);
    }

    @Override public ComponentContents getContents() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> op) { return setStyle(op.apply(style)); }   // withStyle

    public MutableComponent m_130940_(ChatFormatting format) { return setStyle(style.applyFormat(format)); }   // withStyle

    public MutableComponent m_7220_(Component sibling) {   // append
        siblings.add(Objects.requireNonNull(sibling));
        return this;
    }

    public MutableComponent m_130946_(String text) { return m_7220_(Component.m_237113_(text)); }   // append literal

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && contents.equals(m.contents) && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(contents, style, siblings); }

    // The JSON form.
    @Override
    public String toString() { return Component.Serializer.m_130703_(this); }
}
