// Stand-in for Minecraft's Language: own small implementation loading every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;

public class Language {
    private final Map<String, String> entries;

    protected Language(Map<String, String> entries) { this.entries = entries; }

    private static final class Holder { // loaded lazily on first getInstance()
        static final Language INSTANCE = new Language(Collections.unmodifiableMap(loadAll()));
    }

    public static Language getInstance() { return Holder.INSTANCE; }

    public boolean has(String key) { return entries.containsKey(key); }

    public String getOrDefault(String key) {
        String v = entries.get(key);
        if (v != null) return v;
        String[] parts = key.split("\\.", 3);
        if (parts.length == 3 && (parts[0].equals("item") || parts[0].equals("block")) && !parts[1].isEmpty() && !parts[2].isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String w : parts[2].split("_")) {
                if (w.isEmpty()) continue;
                if (sb.length() > 0) sb.append(' ');
                sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
            }
            return sb.toString();
        }
        return key;
    }

    private static Map<String, String> loadAll() {
        Map<String, String> map = new HashMap<>();
        Set<String> seen = new HashSet<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ClassLoader.getSystemClassLoader();
            for (URL url : Collections.list(cl.getResources("assets"))) {
                if ("file".equals(url.getProtocol())) {
                    Path assets = Paths.get(url.toURI());
                    if (!seen.add(assets.toString())) continue;
                    try (Stream<Path> ns = Files.list(assets)) {
                        for (Path p : (Iterable<Path>) ns::iterator) {
                            Path lang = p.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) try (InputStream in = Files.newInputStream(lang)) { read(in, map); }
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) { readJar(jar, seen, map); }
                }
            }
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (entry.endsWith(".jar") && new File(entry).isFile()) try (JarFile jar = new JarFile(entry)) { readJar(jar, seen, map); }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load language files", e);
        }
        return map;
    }

    private static void readJar(JarFile jar, Set<String> seen, Map<String, String> map) throws IOException {
        if (!seen.add(new File(jar.getName()).getAbsolutePath())) return;
        for (JarEntry e : Collections.list(jar.entries())) {
            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(e)) { read(in, map); }
        }
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.putIfAbsent(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
