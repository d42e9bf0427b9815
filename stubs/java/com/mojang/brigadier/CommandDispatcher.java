// Stand-in for Brigadier's CommandDispatcher: own small implementation.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.*;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    /**
     * Brigadier's own message for this case is "Unknown command".
     */
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private final RootCommandNode<S> root = new RootCommandNode<>();

    // Returns the node now in the tree (an existing literal of the same name absorbs the new one).
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> builder) {
        LiteralCommandNode<S> node = builder.build();
        root.addChild(node);
        // Brigadier returns the freshly built node instead, even when it was merged into an
        // existing one.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    // Literals are tried before arguments; the first argument error is thrown if nothing matches.
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (node == root || reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> c : node.getChildren()) {
                if (c instanceof LiteralCommandNode<S> lit && c.canUse(source) && lit.matches(reader)) {
                    next = c;
                    break;
                }
            }
            for (CommandNode<S> c : node.getChildren()) {
                if (next != null) break;
                // The first argument that parses is taken, with no backtracking; Brigadier instead
                // parses each candidate to the end and keeps the best.
                if (!(c instanceof ArgumentCommandNode<S, ?> arg) || !c.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    args.put(arg.getName(), arg.getType().parse(reader));
                    next = c;
                } catch (CommandSyntaxException ex) {
                    if (failure == null) failure = ex;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (failure != null) throw failure;
                throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
            }
            node = next;
        }
        Command<S> command = node.getCommand();
        if (command == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        return command.run(new CommandContext<>(source, args));
    }
}
