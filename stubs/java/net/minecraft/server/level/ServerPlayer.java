// Stand-in for Minecraft's ServerPlayer: the server side of a player; keeps the chat it receives.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    private final List<Component> received = new CopyOnWriteArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    public ServerLevel m_9236_() {
        return (ServerLevel) f_19853_;
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    @Override
    public boolean m_20310_(int level) {
        return server.getProfilePermissions(getGameProfile()) >= level;
    }

    @Override
    public void m_213846_(Component message) {
        // Records the message and hands it to the server's chat listener instead of sending a
        // packet to the client as Minecraft does.
        received.add(message);
        server.onChat(this, message);
    }

    /** Every chat message this player has received, oldest first. */
    public List<Component> getReceivedMessages() {
        return received;
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
