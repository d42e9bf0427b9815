// Stand-in for Minecraft's DataGenerator: runs the added providers into an output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;

public class DataGenerator {
    private final Path outputFolder;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public PathProvider m_236036_(Target target, String kind) {
        return new PathProvider(outputFolder.resolve(target.folder), kind);
    }

    public void m_236039_(boolean run, DataProvider provider) {
        if (run) providers.add(provider);
    }

    public void run() throws IOException {
        // Writes every file on each run; Minecraft's output keeps a hash cache to skip unchanged
        // files and drop stale ones.
        CachedOutput output = (path, data) -> {
            Files.createDirectories(path.getParent());
            Files.write(path, data);
        };
        for (DataProvider provider : providers) {
            LogManager.getLogger().info("Running data provider {}", provider.m_6055_());
            provider.m_213708_(output);
        }
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String folder;

        Target(String folder) {
            this.folder = folder;
        }
    }

    public record PathProvider(Path root, String kind) {
        public Path m_236048_(ResourceLocation id) {
            return root.resolve(id.getNamespace()).resolve(kind).resolve(id.m_135815_() + ".json");
        }
    }
}
