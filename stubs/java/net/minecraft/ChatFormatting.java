// Stand-in for Minecraft's ChatFormatting enum: own small implementation.
package net.minecraft;

import java.util.Locale;
import javax.annotation.Nullable;

/**
 * Unlike the game's enum, constants carry no format code or colour value.
 */
public enum ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

    private final String name = name().toLowerCase(Locale.ROOT);

    public String getName() { return name; }
    public boolean isColor() { return ordinal() < OBFUSCATED.ordinal(); }

    @Nullable
    public static ChatFormatting getByName(@Nullable String name) {
        for (ChatFormatting f : values()) {
            if (f.name.equalsIgnoreCase(name)) return f;
        }
        return null;
    }
}
