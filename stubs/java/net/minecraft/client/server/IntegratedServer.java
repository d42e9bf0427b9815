// Stand-in for Minecraft's IntegratedServer: the singleplayer server inside the client.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir) {
        super(worldDir);
    }

    @Override
    public boolean m_6982_() {
        return false;
    }
}
