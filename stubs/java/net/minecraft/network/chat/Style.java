// Stand-in for Minecraft's chat Style: own small immutable implementation (color, format flags, hover event).
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/**
 * Holds only a color, the five format flags and a hover event, where Minecraft's Style also
 * carries a click event, an insertion and a font, and keeps its color as a TextColor.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, new Boolean[5], null);
    // JSON names of the flags, in the order of ChatFormatting's formats (OBFUSCATED to ITALIC).
    static final String[] FLAGS = {"obfuscated", "bold", "strikethrough", "underlined", "italic"};

    @Nullable
    private final ChatFormatting color;
    private final Boolean[] flags;   // null = unset
    @Nullable
    private final HoverEvent hoverEvent;

    private Style(@Nullable ChatFormatting color, Boolean[] flags, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.flags = flags;
        this.hoverEvent = hoverEvent;
    }

    @Nullable
    public ChatFormatting getColor() { return color; }

    @Nullable
    Boolean getFlag(int index) { return flags[index]; }

    @Nullable
    public HoverEvent getHoverEvent() { return hoverEvent; }

    Style withFlag(int index, @Nullable Boolean value) {
        Boolean[] copy = flags.clone();
        copy[index] = value;
        return new Style(color, copy, hoverEvent);
    }

    public Style m_131155_(@Nullable Boolean italic) { return withFlag(4, italic); }   // withItalic

    public Style m_131144_(@Nullable HoverEvent hoverEvent) { return new Style(color, flags, hoverEvent); }   // withHoverEvent

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format, flags, hoverEvent);
        return withFlag(format.ordinal() - ChatFormatting.OBFUSCATED.ordinal(), true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && color == s.color && Arrays.equals(flags, s.flags) && Objects.equals(hoverEvent, s.hoverEvent);
    }

    @Override
    public int hashCode() { return Objects.hash(color, Arrays.hashCode(flags), hoverEvent); }
}
