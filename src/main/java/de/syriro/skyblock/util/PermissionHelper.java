/*
 * Wraps Forge permission checks for command sources and builds boolean nodes under the skyblock
 * namespace. The two check methods differ only for a source whose m_81375_ throws
 * CommandSyntaxException: hasPermissionOrIsConsole grants it and hasPermissionAndIsPlayer refuses
 * it.
 */
package de.syriro.skyblock.util;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.server.permission.PermissionAPI;
import net.minecraftforge.server.permission.nodes.PermissionNode;
import net.minecraftforge.server.permission.nodes.PermissionTypes;

public class PermissionHelper {
    public static boolean hasPermissionOrIsConsole(CommandSourceStack commandSourceStack, PermissionNode<Boolean> node) {
        try {
            return PermissionAPI.getPermission(commandSourceStack.m_81375_(), node);
        } catch (CommandSyntaxException e) {
            // Source is not a player
            return true;
        }
    }

    public static boolean hasPermissionAndIsPlayer(CommandSourceStack commandSourceStack, PermissionNode<Boolean> node) {
        try {
            return PermissionAPI.getPermission(commandSourceStack.m_81375_(), node);
        } catch (CommandSyntaxException e) {
            // Source is not a player
            return false;
        }
    }

    public static PermissionNode<Boolean> createNode(String node, boolean consoleHasPermission, int permissionLevel) {
        return new PermissionNode<>("skyblock", node, PermissionTypes.BOOLEAN, (player, playerUUID, context) -> {
            // A null player gets exactly consoleHasPermission; any other player passes only if
            // m_20310_ is true for permissionLevel.
            if (player == null) return consoleHasPermission;

            return player.m_20310_(permissionLevel);
        });
    }
}
