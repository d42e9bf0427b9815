// Stand-in for Forge's NetworkHooks.openScreen: opens the server menu and, for the local client's player,
// builds the client menu from the extra-data bytes and shows its screen on the client's next tick.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        player.closeContainer();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(out);
        byte[] bytes = out.toByteArray();
        player.f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null || !client.f_91074_.m_20148_().equals(player.m_20148_())) return;
        client.execute(() -> {
            var clientMenu = menu.getType().create(id, client.f_91074_.m_150109_(), new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
            client.f_91074_.f_36096_ = clientMenu;
            client.setScreen(MenuScreens.create(menu.getType(), clientMenu, client.f_91074_.m_150109_(), provider.getDisplayName()));
        });
    }
}
