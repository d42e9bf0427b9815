// Stand-in for Forge's PermissionAPI with its default handler: the node's own resolver answers; unknown nodes are refused.
package net.minecraftforge.server.permission;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.server.permission.events.PermissionGatherEvent;
import net.minecraftforge.server.permission.nodes.PermissionDynamicContext;
import net.minecraftforge.server.permission.nodes.PermissionNode;

public final class PermissionAPI {
    private static final Map<String, PermissionNode<?>> NODES = new ConcurrentHashMap<>();

    /** Gathers every node through PermissionGatherEvent.Nodes; called by the host when a server starts. */
    public static void initializePermissionAPI() {
        PermissionGatherEvent.Nodes event = new PermissionGatherEvent.Nodes();
        MinecraftForge.EVENT_BUS.post(event);
        NODES.clear();
        event.getNodes().forEach(node -> {
            if (NODES.putIfAbsent(node.getNodeName(), node) != null) throw new IllegalStateException("Duplicate permission node " + node.getNodeName());
        });
    }

    public static Map<String, PermissionNode<?>> getRegisteredNodes() {
        return Map.copyOf(NODES);
    }

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, PermissionDynamicContext<?>... context) {
        // Forge throws its UnregisteredPermissionException here, not IllegalStateException.
        if (NODES.get(node.getNodeName()) != node) throw new IllegalStateException("Tried to query a permission node that was not registered: " + node.getNodeName());
        // Always the node's default resolver, as Forge's default handler does; Forge can switch to
        // a configured handler, this stub cannot.
        return node.getDefaultResolver().resolve(player, player.m_20148_(), context);
    }
}
