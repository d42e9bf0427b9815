// Stand-in for Minecraft's DataProvider: writes JSON pretty-printed with object keys sorted, so output is stable.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.TreeMap;

public interface DataProvider {
    void m_213708_(CachedOutput output) throws IOException;

    String m_6055_();

    static void m_236072_(CachedOutput output, JsonElement json, Path path) throws IOException {
        String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(sorted(json)) + "\n";
        output.writeIfNeeded(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonArray()) {
            var array = new com.google.gson.JsonArray();
            json.getAsJsonArray().forEach(e -> array.add(sorted(e)));
            return array;
        }
        if (!json.isJsonObject()) return json;
        JsonObject object = new JsonObject();
        // Keys end up in plain alphabetical order; Minecraft's comparator first puts a few keys
        // such as type and parent ahead of the rest.
        new TreeMap<>(json.getAsJsonObject().asMap()).forEach((key, value) -> object.add(key, sorted(value)));
        return object;
    }
}
