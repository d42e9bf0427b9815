// Stand-in for Brigadier's StringReader: own small implementation.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Function;

public class StringReader implements ImmutableStringReader {
    private static final BuiltInExceptions E = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    @Override public String getString() { return string; }
    @Override public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public int getTotalLength() { return string.length(); }
    public String getRead() { return string.substring(0, cursor); }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int offset) { return string.charAt(cursor + offset); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public void skipWhitespace() { while (canRead() && Character.isWhitespace(peek())) skip(); }

    public static boolean isAllowedNumber(char c) { return c >= '0' && c <= '9' || c == '.' || c == '-'; }
    public static boolean isQuotedStringStart(char c) { return c == '"' || c == '\''; }
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private <N> N readNumber(SimpleCommandExceptionType expected, DynamicCommandExceptionType invalid,
                             Function<String, N> parser) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && isAllowedNumber(peek())) skip();
        String s = string.substring(start, cursor);
        if (s.isEmpty()) throw expected.createWithContext(this);
        try { return parser.apply(s); }
        catch (NumberFormatException ex) { cursor = start; throw invalid.createWithContext(this, s); }
    }

    public int readInt() throws CommandSyntaxException { return readNumber(E.readerExpectedInt(), E.readerInvalidInt(), Integer::parseInt); }
    public double readDouble() throws CommandSyntaxException { return readNumber(E.readerExpectedDouble(), E.readerInvalidDouble(), Double::parseDouble); }
    public float readFloat() throws CommandSyntaxException { return readNumber(E.readerExpectedFloat(), E.readerInvalidFloat(), Float::parseFloat); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (!isQuotedStringStart(quote)) throw E.readerExpectedStartOfQuote().createWithContext(this);
        skip();
        StringBuilder sb = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == quote) return sb.toString();
            if (c == '\\' && canRead()) c = read(); // backslash escapes the next char
            sb.append(c);
        }
        throw E.readerExpectedEndOfQuote().createWithContext(this);
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && isQuotedStringStart(peek()) ? readQuotedString() : readUnquotedString();
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String s = readString();
        if (s.isEmpty()) throw E.readerExpectedBool().createWithContext(this);
        if (s.equals("true") || s.equals("false")) return s.equals("true");
        cursor = start;
        throw E.readerInvalidBool().createWithContext(this, s);
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw E.readerExpectedSymbol().createWithContext(this, String.valueOf(c));
        skip();
    }
}
