/*
 * Checks that loading the mod registers its content and that its permission nodes follow operator
 * levels. The first test only calls Host.get() and never starts a server, so everything it looks
 * up must already be in the registries at that point. The second test starts a server in a
 * temporary world, joins two players and stops it at the end.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syriro.skyblock.commands.SkyblockPermissions;
import de.syriro.skyblock.network.SkyblockNetwork;
import de.syriro.skyblock.network.play2server.RequestMinionCollectAll;
import de.syriro.skyblock.registry.SkyblockEntityTypes;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ModLoadingTest {
    @TempDir
    static Path world;

    @Test
    void loadingTheModRegistersEverything() {
        Host host = Host.get();
        // Exactly three config specs must carry the mod id skyblock.
        assertEquals(3, ModLoadingContext.get().getConfigs().stream().filter(c -> c.modId().equals("skyblock")).count());
        assertTrue(ForgeRegistries.ITEMS.containsKey(new ResourceLocation("skyblock", "minion_item")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("skyblock", "miner")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("skyblock", "miner_recipe_serializer")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("skyblock", "material_enhancement_recipe_serializer")));
        assertTrue(ForgeRegistries.MENU_TYPES.containsKey(new ResourceLocation("skyblock", "minion_menu")));
        // The miner entity type must have attributes registered with Host, and the collect-all
        // request class must be registered on the network channel.
        assertTrue(host.getAttributes().getAttributes().containsKey(SkyblockEntityTypes.MINER_ENTITY_TYPE.get()));
        assertTrue(SkyblockNetwork.CHANNEL.isRegistered(RequestMinionCollectAll.class));
    }

    @Test
    void permissionsFollowOpLevelsAndRefuseTheConsole() {
        Host host = Host.get();
        host.startServer(world);
        // The seven nodes are counted by their "skyblock." prefix, so nodes from other mods do not
        // count.
        assertEquals(7, PermissionAPI.getRegisteredNodes().keySet().stream().filter(n -> n.startsWith("skyblock.")).count());
        ServerPlayer owner = host.join("Owner");
        ServerPlayer guest = host.join("Guest");
        // Owner joins first and holds MINION_SPAWN with no op command; Guest holds the party nodes
        // but gains MINION_ACCESS_OTHERS only after being given op level 2.
        assertTrue(PermissionAPI.getPermission(owner, SkyblockPermissions.MINION_SPAWN));
        assertTrue(PermissionAPI.getPermission(guest, SkyblockPermissions.PARTY_GET_SELF));
        assertFalse(PermissionAPI.getPermission(guest, SkyblockPermissions.MINION_ACCESS_OTHERS));
        assertTrue(PermissionAPI.getPermission(guest, SkyblockPermissions.PARTY_INVITE));
        host.op(guest, 2);
        assertTrue(PermissionAPI.getPermission(guest, SkyblockPermissions.MINION_ACCESS_OTHERS));
        // /party returns 0 from the console and 1 from a player.
        assertEquals(0, host.console("/party"));
        assertEquals(1, host.chat(guest, "/party"));
        host.stopServer();
    }
}
