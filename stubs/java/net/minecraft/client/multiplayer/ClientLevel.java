// Stand-in for Minecraft's ClientLevel: the client's view of the world; entities are found in the integrated server's level.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(Level.OVERWORLD, true);
    }

    @Nullable
    @Override
    public Entity m_6815_(int id) {
        var server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? null : server.m_129783_().m_6815_(id);
    }

    @Override
    public RecipeManager m_7465_() {
        return ServerLifecycleHooks.getCurrentServer().getRecipeManager();
    }
}
