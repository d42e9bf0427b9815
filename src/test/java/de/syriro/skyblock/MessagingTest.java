/*
 * Queues one message for an online player and one by UUID for an offline player, stops the server
 * and checks both reached skyblock/messages.json, adds an unreadable queue under an unknown UUID,
 * and restarts to check that both players still get theirs. It then checks that a message queued
 * during a pending delivery still arrives.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.syriro.skyblock.messaging.MessagingService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class MessagingTest {
    @TempDir
    static Path world;

    @Test
    void queuedMessagesAreSavedAtStopAndDeliveredAfterRestart() throws Exception {
        Host host = Host.get();
        host.startServer(world);
        ServerPlayer steve = host.join("Steve");
        ServerPlayer alex = host.join("Alex");
        // Alex leaves first, so his message is queued by UUID while he is offline.
        host.leave(alex);
        MessagingService.getInstance().queuePlayerMessage(steve, Component.m_237113_("for steve"));
        MessagingService.getInstance().queuePlayerMessage(alex.m_20148_(), Component.m_237113_("for alex"));
        host.stopServer();
        Path file = world.resolve("skyblock/messages.json");
        String saved = Files.readString(file);
        assertTrue(saved.contains("for steve") && saved.contains("for alex"), saved);
        // A stored queue none of whose messages can be read any more
        JsonObject stored = JsonParser.parseString(saved).getAsJsonObject();
        JsonArray unreadable = new JsonArray();
        unreadable.add("null");
        stored.getAsJsonObject("queuedMessages").add(UUID.randomUUID().toString(), unreadable);
        // The file is rewritten before the restart so loading meets the unreadable entry; the test
        // passes only if that entry does not stop the other queues.
        Files.writeString(file, stored.toString());

        host.startServer(world);
        steve = host.join("Steve");
        alex = host.join("Alex");
        // Delivery starts 30 seconds after the server start and hands one message per player each second.
        long end = System.currentTimeMillis() + 32_000;
        while (System.currentTimeMillis() < end && (steve.getReceivedMessages().isEmpty() || alex.getReceivedMessages().isEmpty())) {
            host.tick();
            Thread.sleep(50);
        }
        assertTrue(steve.getReceivedMessages().stream().anyMatch(m -> m.getString().equals("for steve")));
        assertTrue(alex.getReceivedMessages().stream().anyMatch(m -> m.getString().equals("for alex")));

        // A message queued while a delivery waits for the server thread is kept.
        MessagingService.getInstance().queuePlayerMessage(steve, Component.m_237113_("first"));
        Thread.sleep(1_500);
        MessagingService.getInstance().queuePlayerMessage(steve, Component.m_237113_("second"));
        // Four seconds leave room for first and then second to go out at one a second.
        end = System.currentTimeMillis() + 4_000;
        while (System.currentTimeMillis() < end && steve.getReceivedMessages().stream().noneMatch(m -> m.getString().equals("second"))) {
            host.tick();
            Thread.sleep(50);
        }
        assertTrue(steve.getReceivedMessages().stream().anyMatch(m -> m.getString().equals("second")));
        host.stopServer();
    }
}
