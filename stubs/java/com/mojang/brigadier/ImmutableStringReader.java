// Stand-in for Brigadier's ImmutableStringReader: own small implementation.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getCursor();
}
