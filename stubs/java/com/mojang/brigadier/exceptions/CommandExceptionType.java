// Stand-in for Brigadier's CommandExceptionType: own small implementation.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
