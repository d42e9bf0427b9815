// Stand-in for Minecraft's Language: own small implementation loading every assets/<ns>/lang/en_us.json in the class path's folders.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Stream;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = loadAll();

    public static Language getInstance() { return INSTANCE; }

    // Missing item.<ns>.<id> and block.<ns>.<id> keys read as the id in title case ("Cobblestone Miner").
    public String getOrDefault(String key) {
        String v = entries.get(key);
        if (v != null) return v;
        // Minecraft's Language returns the key itself for every missing entry, so only this stub
        // turns item.ns.cobblestone_miner into Cobblestone Miner.
        String[] parts = key.split("\\.", 3);
        if (parts.length == 3 && (parts[0].equals("item") || parts[0].equals("block")) && !parts[1].isEmpty() && !parts[2].isEmpty()) {
            StringJoiner name = new StringJoiner(" ");
            for (String w : parts[2].split("_")) {
                if (!w.isEmpty()) name.add(w.substring(0, 1).toUpperCase(Locale.ROOT) + w.substring(1));
            }
            return name.toString();
        }
        return key;
    }

    private static Map<String, String> loadAll() {
        Map<String, String> map = new HashMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ClassLoader.getSystemClassLoader();
            for (URL url : Collections.list(cl.getResources("assets"))) {
                if (!"file".equals(url.getProtocol())) continue;
                try (Stream<Path> namespaces = Files.list(Paths.get(url.toURI()))) {
                    for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                        Path lang = namespace.resolve("lang/en_us.json");
                        if (!Files.isRegularFile(lang)) continue;
                        try (Reader r = Files.newBufferedReader(lang)) {
                            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                                if (e.getValue().isJsonPrimitive()) map.putIfAbsent(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load language files", e);
        }
        return map;
    }
}
