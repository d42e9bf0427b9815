// Stand-in for Brigadier's CommandSyntaxException: own small implementation.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) { super(message.getString()); }

    // The message then shows the whole input with the cursor marked.
    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString() + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]" + input.substring(cursor));
    }
}
