// Stand-in for Brigadier's LiteralMessage: own small implementation.
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {
    @Override public String getString() { return text; }
}
