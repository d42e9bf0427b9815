// Stand-in for Minecraft's chat Style: own small immutable implementation.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null, null);

    @Nullable private final ChatFormatting color;
    @Nullable private final Boolean bold, italic, underlined, strikethrough, obfuscated;
    @Nullable private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.hoverEvent = hoverEvent;
    }

    @Nullable public ChatFormatting getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isObfuscated() { return obfuscated == Boolean.TRUE; }
    @Nullable public HoverEvent getHoverEvent() { return hoverEvent; }
    // raw flags (null = unset) in the order bold, italic, underlined, strikethrough, obfuscated; for the serializer
    Boolean[] rawFlags() { return new Boolean[] {bold, italic, underlined, strikethrough, obfuscated}; }

    public boolean isEmpty() { return equals(EMPTY); }

    public Style withColor(@Nullable ChatFormatting c) {
        if (c != null && !c.isColor()) throw new IllegalArgumentException("Not a color: " + c.name());
        return new Style(c, bold, italic, underlined, strikethrough, obfuscated, hoverEvent);
    }
    public Style withBold(@Nullable Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated, hoverEvent); }
    public Style withItalic(@Nullable Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated, hoverEvent); }
    public Style m_131155_(@Nullable Boolean b) { return withItalic(b); }
    public Style withUnderlined(@Nullable Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated, hoverEvent); }
    public Style withStrikethrough(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated, hoverEvent); }
    public Style withObfuscated(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b, hoverEvent); }
    public Style withHoverEvent(@Nullable HoverEvent h) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated, h); }
    public Style m_131144_(@Nullable HoverEvent h) { return withHoverEvent(h); }

    public Style applyFormat(ChatFormatting f) {
        switch (f) {
            case RESET: return EMPTY;
            case BOLD: return withBold(true);
            case ITALIC: return withItalic(true);
            case UNDERLINE: return withUnderlined(true);
            case STRIKETHROUGH: return withStrikethrough(true);
            case OBFUSCATED: return withObfuscated(true);
            default: return withColor(f);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Style s)) return false;
        return color == s.color && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough)
                && Objects.equals(obfuscated, s.obfuscated) && Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Style{");
        if (color != null) sb.append(" color=").append(color.getName());
        String[] names = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
        Boolean[] flags = rawFlags();
        for (int i = 0; i < names.length; i++) if (flags[i] != null) sb.append(' ').append(names[i]).append('=').append(flags[i]);
        if (hoverEvent != null) sb.append(" hoverEvent=").append(hoverEvent);
        return sb.append(" }").toString();
    }
}
