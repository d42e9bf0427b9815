// Stand-in for Minecraft's chat ComponentContents: own small implementation.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;

public interface ComponentContents {
    ComponentContents EMPTY = new LiteralContents("");

    // The plain text of these contents alone (translations resolved through Language).
    String resolve();
}
