// Stand-in for Minecraft's translatable chat contents: own small implementation.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, Object... args) implements ComponentContents {
    // %s (sequential), %n$s (1-based positional) and %%.
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d{1,9})\\$)?([s%])");

    public TranslatableContents {
        Objects.requireNonNull(key);
    }

    // Missing args become "".
    @Override
    public String resolve() {
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String text = "%";
            if (m.group(2).equals("s")) {
                int index = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
                // Out-of-range args become "" here; the game instead shows the whole translated
                // text raw, placeholders included.
                text = index < 0 || index >= args.length ? "" : args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        return m.appendTail(sb).toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args); }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
}
