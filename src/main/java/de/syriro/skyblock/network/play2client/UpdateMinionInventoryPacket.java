/*
 * Sends a minion's inventory and its UUID from server to client. The inventory goes over the wire
 * as NBT, followed by the UUID. On the client side the packet is handed whole to
 * SkyblockClientHandler.updateMinionInventoryMenu, which reads it through the two getters.
 */
package de.syriro.skyblock.network.play2client;

import de.syriro.skyblock.client.SkyblockClientHandler;
import de.syriro.skyblock.container.MinionInventory;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class UpdateMinionInventoryPacket {
    private final MinionInventory inventory;
    private final UUID minionId;

    public UpdateMinionInventoryPacket(final MinionInventory inventory, final UUID minionId) {
        this.inventory = inventory;
        this.minionId = minionId;
    }

    /**
     * Reads in the same order toBytes writes: the inventory NBT first, then the UUID.
     */
    public UpdateMinionInventoryPacket(final FriendlyByteBuf buf) {
        // A fresh MinionInventory is filled from NBT, so the decoded packet owns its own copy of
        // the contents.
        final MinionInventory inv = new MinionInventory();
        inv.deserializeNBT(buf.m_130260_());
        this.inventory = inv;
        this.minionId = buf.m_130259_();
    }

    public void toBytes(final FriendlyByteBuf buf) {
        buf.m_130079_(getInventory().serializeNBT());
        buf.m_130077_(minionId);
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // DistExecutor runs the call only on the client, so SkyblockClientHandler is
            // referenced only when the client side handles it.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SkyblockClientHandler.updateMinionInventoryMenu(this));
        });
        ctx.get().setPacketHandled(true);
    }

    public MinionInventory getInventory() {
        return this.inventory;
    }

    public UUID getMinionId() {
        return this.minionId;
    }
}
