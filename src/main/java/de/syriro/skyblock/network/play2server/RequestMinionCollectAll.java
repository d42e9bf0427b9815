package de.syriro.skyblock.network.play2server;

import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.entity.MinionEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to move every stack of a minion's inventory into the sender's inventory, sent by
 * the collect-all button of the open minion screen.
 */
public class RequestMinionCollectAll {
    private final int minionEntityId;

    public RequestMinionCollectAll(int minionEntityId) {
        this.minionEntityId = minionEntityId;
    }

    public RequestMinionCollectAll(FriendlyByteBuf buf) {
        this.minionEntityId = buf.readInt();
    }

    public void toBytes(final FriendlyByteBuf buf) {
        buf.writeInt(minionEntityId);
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            Entity entity = sender.m_9236_().m_6815_(minionEntityId);
            // Only a minion the sender may access, and only through the menu of that minion the
            // sender has open.
            if (entity instanceof MinionEntity minionEntity && minionEntity.canAccess(sender)
                    && sender.f_36096_ instanceof MinionMenu menu && menu.getMinion() == minionEntity) {
                menu.collectAllMinionSlots(sender);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
