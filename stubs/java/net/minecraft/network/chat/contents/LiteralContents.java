// Stand-in for Minecraft's literal chat contents: own small implementation.
package net.minecraft.network.chat.contents;

import java.util.Objects;
import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
    public LiteralContents {
        Objects.requireNonNull(text);
    }

    @Override
    public String resolve() { return text; }
}
