// Stand-in for Forge's NetworkEvent.Context: where a message arrived and who sent it.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the receiving side's main thread, at its next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            // Forge runs the work at once when already on that thread; this stub always queues it,
            // and a throwing runnable leaves the future incomplete.
            CompletableFuture<Void> future = new CompletableFuture<>();
            Runnable task = () -> {
                runnable.run();
                future.complete(null);
            };
            if (direction == NetworkDirection.PLAY_TO_SERVER) sender.m_20194_().execute(task);
            else Minecraft.m_91087_().execute(task);
            return future;
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }
    }
}
