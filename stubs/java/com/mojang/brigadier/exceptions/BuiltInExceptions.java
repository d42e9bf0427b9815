// Stand-in for Brigadier's built-in exception provider: own small implementation.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String text) { return new SimpleCommandExceptionType(new LiteralMessage(text)); }
    private static DynamicCommandExceptionType d(String fmt) { return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(fmt, a))); }

    private final SimpleCommandExceptionType unknownCommand = s("Unknown or incomplete command"),
        unknownArgument = s("Incorrect argument for command"),
        separator = s("Expected whitespace to end one argument, but found trailing data"),
        expInt = s("Expected integer"), expDouble = s("Expected double"), expFloat = s("Expected float"),
        expBool = s("Expected bool"), startQuote = s("Expected quote to start a string"), endQuote = s("Unclosed quoted string");
    private final DynamicCommandExceptionType badInt = d("Invalid integer '%s'"), badDouble = d("Invalid double '%s'"),
        badFloat = d("Invalid float '%s'"), badBool = d("Invalid bool, expected true or false but found '%s'"), expSymbol = d("Expected '%s'");

    public SimpleCommandExceptionType dispatcherUnknownCommand() { return unknownCommand; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return unknownArgument; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return separator; }
    public SimpleCommandExceptionType readerExpectedInt() { return expInt; }
    public DynamicCommandExceptionType readerInvalidInt() { return badInt; }
    public SimpleCommandExceptionType readerExpectedDouble() { return expDouble; }
    public DynamicCommandExceptionType readerInvalidDouble() { return badDouble; }
    public SimpleCommandExceptionType readerExpectedFloat() { return expFloat; }
    public DynamicCommandExceptionType readerInvalidFloat() { return badFloat; }
    public SimpleCommandExceptionType readerExpectedBool() { return expBool; }
    public DynamicCommandExceptionType readerInvalidBool() { return badBool; }
    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return startQuote; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return endQuote; }
    public DynamicCommandExceptionType readerExpectedSymbol() { return expSymbol; }
}
