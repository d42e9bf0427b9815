// Stand-in for Forge's ForgeChunkManager: the stand-in level is always loaded, so this only records tickets.
package net.minecraftforge.common.world;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;

public class ForgeChunkManager {
    private static final Set<String> FORCED = ConcurrentHashMap.newKeySet();

    public static boolean forceChunk(ServerLevel level, String modId, UUID owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        String key = modId + "/" + owner + "/" + chunkX + "," + chunkZ;
        return add ? FORCED.add(key) : FORCED.remove(key);
    }
}
