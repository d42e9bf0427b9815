// Stand-in host: the data packs on the class path (every data/ folder), their tags and their reload.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DataPacks implements ResourceManager {
    private static final Logger LOGGER = LogManager.getLogger();

    /** Every data/<namespace>/<folder>/**<suffix> file on the class path, keyed namespace:folder/path. */
    @Override
    public Map<ResourceLocation, String> listResources(String folder, String suffix) {
        Map<ResourceLocation, String> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(DataPacks.class.getClassLoader().getResources("data"))) {
                Path data = toPath(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(p -> p.toString().endsWith(suffix) && Files.isRegularFile(p)).sorted().toList()) {
                                String path = folder + "/" + dir.relativize(file).toString().replace('\\', '/');
                                found.putIfAbsent(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path), Files.readString(file, StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static Path toPath(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }

    /** A data reload as at server start: tags, recipes, then the listeners the mods add. */
    public void reload(MinecraftServer server) {
        // Only item and block tags are loaded; the game loads tags for every tagged registry, such
        // as fluids and entity types.
        loadTags(ForgeRegistries.ITEMS, "tags/items");
        loadTags(ForgeRegistries.BLOCKS, "tags/blocks");
        Map<ResourceLocation, JsonElement> recipes = new HashMap<>();
        listResources("recipes", ".json").forEach((file, text) -> recipes.put(strip(file, "recipes"), JsonParser.parseString(text)));
        server.getRecipeManager().load(recipes);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        // Each listener runs synchronously with just this manager; the game drives listeners
        // through a preparation barrier with background and main-thread executors and waits on
        // their futures.
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(this);
    }

    private static ResourceLocation strip(ResourceLocation file, String folder) {
        String path = file.m_135815_();
        return new ResourceLocation(file.getNamespace(), path.substring(folder.length() + 1, path.length() - ".json".length()));
    }

    private <T> void loadTags(IForgeRegistry<T> registry, String folder) {
        Map<ResourceLocation, Set<String>> raw = new LinkedHashMap<>();
        listResources(folder, ".json").forEach((file, text) -> {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            Set<String> entries = raw.computeIfAbsent(strip(file, folder), id -> new LinkedHashSet<>());
            if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
            json.getAsJsonArray("values").forEach(v -> entries.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
        });
        Map<TagKey<T>, Set<T>> tags = new HashMap<>();
        raw.keySet().forEach(id -> tags.put(TagKey.m_203882_(registry.getRegistryKey(), id), resolve(registry, raw, id, new HashSet<>())));
        ((ForgeRegistry<T>) registry).bindTags(tags);
        LOGGER.info("Loaded {} tags for {}", tags.size(), registry.getRegistryKey().location());
    }

    private <T> Set<T> resolve(IForgeRegistry<T> registry, Map<ResourceLocation, Set<String>> raw, ResourceLocation id, Set<ResourceLocation> visiting) {
        Set<T> values = new LinkedHashSet<>();
        if (!visiting.add(id)) throw new IllegalStateException("Tag cycle at " + id);
        for (String entry : raw.getOrDefault(id, Set.of())) {
            if (entry.startsWith("#")) values.addAll(resolve(registry, raw, new ResourceLocation(entry.substring(1)), visiting));
            else {
                T value = registry.getValue(new ResourceLocation(entry));
                // Unknown entries are only logged and skipped, required or not; vanilla tag
                // loading fails the tag when a required entry is missing.
                if (value != null) values.add(value);
                else LOGGER.warn("Tag {} names unknown entry {}", id, entry);
            }
        }
        visiting.remove(id);
        return values;
    }
}
