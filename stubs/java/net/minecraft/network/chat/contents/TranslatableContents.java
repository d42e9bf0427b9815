// Stand-in for Minecraft's translatable chat contents: own small implementation.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
    private static final Object[] NO_ARGS = new Object[0];
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key) { this(key, NO_ARGS); }

    public TranslatableContents(String key, Object... args) {
        this.key = Objects.requireNonNull(key);
        this.args = args == null ? NO_ARGS : args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    @Override
    public String resolve() { return format(Language.getInstance().getOrDefault(key), args); }

    // Substitutes %s (sequential), %n$s (1-based positional) and %%; missing args become "".
    public static String format(String pattern, Object... args) {
        StringBuilder sb = new StringBuilder(pattern.length());
        int next = 0, n = pattern.length();
        for (int i = 0; i < n; i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= n) { sb.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { sb.append('%'); i++; continue; }
            if (d == 's') { sb.append(argString(args, next++)); i++; continue; }
            int j = i + 1;
            while (j < n && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j + 1 < n && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                int idx;
                try { idx = Integer.parseInt(pattern.substring(i + 1, j)) - 1; } catch (NumberFormatException e) { idx = -1; }
                sb.append(argString(args, idx));
                i = j + 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String argString(Object[] args, int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof Component comp ? comp.getString() : String.valueOf(a);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args));
    }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
