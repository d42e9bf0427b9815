// Stand-in for Forge's SimpleChannel: messages are encoded to bytes, decoded again and handled on the other side
// (client and server share one JVM: a client-bound message reaches the local client when it is for its player).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new ConcurrentHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, type, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, message) != null || byType.putIfAbsent(type, message) != null)
            throw new IllegalArgumentException("Duplicate message " + index + " " + type + " on channel " + name);
    }

    public boolean isRegistered(Class<?> type) {
        return byType.containsKey(type);
    }

    private byte[] encode(Object msg) {
        @SuppressWarnings("unchecked")
        Message<Object> message = (Message<Object>) byType.get(msg.getClass());
        if (message == null) throw new IllegalArgumentException("Invalid message " + msg.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(message.index());
        message.encoder().accept(msg, buf);
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Message<Object> message = (Message<Object>) byIndex.get(buf.readVarInt());
        Object decoded = message.decoder().apply(buf);
        // Unlike Forge, where handlers start on a network thread, the handler runs at once on the
        // sender's own thread.
        message.handler().accept(decoded, () -> context);
    }

    public <M> void sendToServer(M msg) {
        byte[] bytes = encode(msg);
        var localPlayer = Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(localPlayer.m_20148_());
        // A message from a local player with no matching server player is dropped silently.
        if (sender != null) receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        for (ServerPlayer player : target.players().get()) {
            byte[] bytes = encode(msg);
            var localPlayer = Minecraft.m_91087_().f_91074_;
            // Only the local client's player receives anything; messages for other players are
            // encoded and then dropped rather than sent over a connection.
            if (localPlayer != null && localPlayer.m_20148_().equals(player.m_20148_()))
                receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }
}
