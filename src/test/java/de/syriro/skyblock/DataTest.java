/*
 * Checks the data side of the mod: generation must reproduce the committed resources byte for byte
 * and give decodable minion and enhanceable files, a started server must load 17 minion
 * definitions and 27 enhanceable items and send them to a joining client, and the codec manager
 * must skip a file that fails to decode.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import de.syriro.skyblock.data.CodecJsonDataManager;
import de.syriro.skyblock.data.EnhanceableItem;
import de.syriro.skyblock.data.MinionDefinition;
import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.network.play2client.SyncEnhanceableItemsPacket;
import de.syriro.skyblock.network.play2client.SyncMinionDefinitionPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class DataTest {
    @TempDir
    static Path dir;

    /**
     * Lists regular files recursively, sorted so two trees compare in the same order; the try
     * closes the stream that Files.walk keeps open.
     */
    private static List<Path> files(Path root) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    @Test
    void dataGenerationWritesTheCommittedDecodableFiles() throws Exception {
        Path out = dir.resolve("generated");
        Host.get().runData(out);
        // A relative path resolves against the working directory, so this test has to run from the
        // project root.
        Path committed = Path.of("src/generated/resources");
        List<Path> generated = files(out);
        // The count check catches a file generated but not committed, or the reverse; the byte
        // check then compares each generated file with the one at the same relative path.
        assertEquals(files(committed).size(), generated.size());
        for (Path file : generated) assertArrayEquals(Files.readAllBytes(committed.resolve(out.relativize(file))), Files.readAllBytes(file), file.toString());
        assertEquals(17, files(out.resolve("data/skyblock/minions")).size());
        for (Path file : files(out.resolve("data/skyblock/minions"))) {
            MinionDefinition definition = MinionDefinition.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file))).result().orElseThrow();
            // Levelling up never gets cheaper in the same item.
            Map<String, Integer> lastAmounts = new HashMap<>();
            // Amounts are tracked per item and enhanced flag, and levels without a requirement are
            // skipped; for one key 160 then 320 passes, while 320 then 320 fails.
            for (MinionLevelDefinition level : definition.getLevelUpTable()) {
                if (level.getNextLevelRequirement().isEmpty()) continue;
                MinionLevelUpRequirement requirement = level.getNextLevelRequirement().get();
                // Map.put returns the amount stored for this key before, or null the first time
                // the key appears.
                Integer last = lastAmounts.put(requirement.getItemType().location() + " " + requirement.isEnhanced(), requirement.getAmount());
                assertTrue(last == null || last < requirement.getAmount(), file + " level " + level.getLevel());
            }
        }
        for (Path file : files(out.resolve("data/skyblock/item/enhanceable")))
            assertTrue(EnhanceableItem.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file))).result().isPresent(), file.toString());
        assertTrue(Files.readString(out.resolve("data/minecraft/tags/items/storage_blocks/glowstone.json")).contains("minecraft:glowstone"));
        assertTrue(Files.readString(out.resolve("data/minecraft/tags/blocks/ice/packed.json")).contains("minecraft:packed_ice"));
    }

    @Test
    void serverLoadsTheDataAndSyncsItToTheJoiningClient() {
        Host host = Host.get();
        host.startServer(dir.resolve("world"));
        // 17 is the same minion file count the generation test checks, so adding a minion file
        // means changing both numbers.
        assertEquals(17, SkyblockData.MINION_DEFINITION.getData().size());
        assertEquals(27, SkyblockData.ENHANCEABLE_ITEMS.getData().size());
        host.join("Steve");
        host.tick();
        // Only the keys are compared; after the join and one tick the client-side copies must hold
        // every loaded id and all 27 enhanceable entries.
        assertEquals(SkyblockData.MINION_DEFINITION.getData().keySet(), SyncMinionDefinitionPacket.SYNCED_DATA.keySet());
        assertEquals(27, SyncEnhanceableItemsPacket.SYNCED_DATA.size());
        assertEquals(17, SkyblockData.getMinionDefinitions().size());
        host.stopServer();
    }

    @Test
    void decodingSkipsBrokenFilesAndFillsOptionalFields() {
        // The first level omits the enhanced field, which must decode as false; the second omits
        // nextLevelRequirement, which must decode as empty.
        String level = "{\"level\": 1, \"storageSlots\": 2, \"workDurationTicks\": 20, \"nextLevelRequirement\": {\"itemType\": \"forge:cobblestone\", \"amount\": 5}}";
        String good = "{\"type\": \"skyblock:miner\", \"sourceBlock\": {\"Name\": \"minecraft:stone\"}, \"result\": {\"id\": \"minecraft:cobblestone\", \"Count\": 1},"
                + " \"levelUpTable\": [" + level + ", {\"level\": 2, \"storageSlots\": 3, \"workDurationTicks\": 10}]}";
        CodecJsonDataManager<MinionDefinition> manager = new CodecJsonDataManager<>("minions", MinionDefinition.CODEC);
        // Only the second level contains "storageSlots": 3, so the broken copy loses that field
        // there alone and its file fails to decode and is left out.
        manager.reload((folder, suffix) -> Map.of(new ResourceLocation("test", "minions/good.json"), good,
                new ResourceLocation("test", "minions/broken.json"), good.replace("\"storageSlots\": 3,", "")));
        assertEquals(Set.of(new ResourceLocation("test", "good")), manager.getData().keySet());
        List<MinionLevelDefinition> levels = manager.getData().get(new ResourceLocation("test", "good")).getLevelUpTable();
        assertFalse(levels.get(0).getNextLevelRequirement().orElseThrow().isEnhanced());
        assertTrue(levels.get(1).getNextLevelRequirement().isEmpty());
    }
}
