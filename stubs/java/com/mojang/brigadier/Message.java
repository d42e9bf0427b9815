// Stand-in for Brigadier's Message: own small implementation.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
