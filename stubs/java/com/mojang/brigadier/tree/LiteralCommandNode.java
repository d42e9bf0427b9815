// Stand-in for Brigadier's LiteralCommandNode: own small implementation.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
    }

    // Consumes the literal if the whole word matches (followed by a space or end of input).
    public boolean matches(StringReader reader) {
        String s = reader.getString();
        int start = reader.getCursor();
        int end = start + getName().length();
        if (!s.startsWith(getName(), start) || end < s.length() && s.charAt(end) != ' ') return false;
        reader.setCursor(end);
        return true;
    }
}
