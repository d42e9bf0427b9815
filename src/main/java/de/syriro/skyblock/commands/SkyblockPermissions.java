/*
 * Declares the mod's permission nodes and hands all seven to Forge when it gathers permission
 * nodes. Six nodes come from PermissionHelper.createNode with false and a number of 0, 1 or 2. The
 * invite node instead computes its value from party state.
 */
package de.syriro.skyblock.commands;

import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.util.PermissionHelper;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.permission.events.PermissionGatherEvent;
import net.minecraftforge.server.permission.nodes.PermissionNode;
import net.minecraftforge.server.permission.nodes.PermissionTypes;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyblockPermissions {
    public static final PermissionNode<Boolean> PARTY_GET_SELF = PermissionHelper.createNode("party_get_self", false, 0);
    public static final PermissionNode<Boolean> PARTY_GET_OTHERS = PermissionHelper.createNode("party_get_others", false, 1);

    public static final PermissionNode<Boolean> PARTY_SET_OTHERS = PermissionHelper.createNode("party_set_others", false, 2);

    public static final PermissionNode<Boolean> PARTY_SET_SELF = PermissionHelper.createNode("party_set_self", false, 2);

    public static final PermissionNode<Boolean> PARTY_INVITE = new PermissionNode<>(
            "skyblock",
            "party_invite",
            PermissionTypes.BOOLEAN,
            (player, playerUUID, context) -> {
                if (player == null) return false;
                return PartyManager.getInstance().getFromPlayer(player).isModeratorOrOwner(player);
            });

    public static final PermissionNode<Boolean> MINION_ACCESS_OTHERS = PermissionHelper.createNode("minin_access_others", false, 2);
    public static final PermissionNode<Boolean> MINION_SPAWN = PermissionHelper.createNode("minin_spawn", false, 2);

    @SubscribeEvent
    public static void permission(PermissionGatherEvent.Nodes e) {
        // A node declared above but left out of this call is not registered with Forge.
        e.addNodes(
                PARTY_GET_SELF,
                PARTY_GET_OTHERS,
                PARTY_SET_OTHERS,
                PARTY_SET_SELF,
                PARTY_INVITE,
                MINION_ACCESS_OTHERS,
                MINION_SPAWN
        );
    }
}
