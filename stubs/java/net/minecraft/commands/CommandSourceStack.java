// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.apache.logging.log4j.LogManager;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity) {
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    public void m_81354_(Component message, boolean allowLogging) {
        // allowLogging is ignored; Minecraft also broadcasts the message to operators when it is
        // set.
        sendMessage(message);
    }

    public void sendFailure(Component message) {
        // Sent unstyled, while Minecraft colours failure messages red.
        sendMessage(message);
    }

    private void sendMessage(Component message) {
        if (entity instanceof ServerPlayer player) player.m_213846_(message);
        else LogManager.getLogger("Console").info(message.getString());
    }
}
