// Stand-in for Minecraft's ChatFormatting enum: own small implementation.
package net.minecraft;

import java.util.Locale;
import javax.annotation.Nullable;

public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    private final boolean color = ordinal() <= 15;
    private final String name = name().toLowerCase(Locale.ROOT);

    public String getName() { return name; }
    public boolean isColor() { return color; }
    public boolean isFormat() { return !color && this != RESET; }

    @Nullable
    public static ChatFormatting getByName(@Nullable String name) {
        if (name != null) for (ChatFormatting f : values()) if (f.name.equalsIgnoreCase(name)) return f;
        return null;
    }
}
