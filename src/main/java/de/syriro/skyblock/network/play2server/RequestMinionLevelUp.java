/*
 * Client request to level up the minion with a given entity id, handled on the server thread. The
 * server resolves the id through the sender and checks access. It then takes the minion's next
 * level-up requirement and gathers matching stacks from the player's inventory until the required
 * amount is met. Only when the full amount is found are those stacks emptied and the minion
 * levelled up. Every other outcome except denied access sends a prefixed chat message through
 * MessagingService.
 */
package de.syriro.skyblock.network.play2server;

import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.messaging.MessagingService;
import de.syriro.skyblock.util.ItemEnhancementUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class RequestMinionLevelUp {
    private final int minionEntityId;

    public RequestMinionLevelUp(int minionEntityId) {
        this.minionEntityId = minionEntityId;
    }

    public RequestMinionLevelUp(FriendlyByteBuf buf) {
        this.minionEntityId = buf.readInt();
    }

    public void toBytes(final FriendlyByteBuf buf) {
        buf.writeInt(minionEntityId);
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // The id comes from the client, so it may point to no entity or to an entity that is
            // not a minion; the else branch below handles both.
            Entity entity = sender.m_9236_().m_6815_(minionEntityId);
            if (entity instanceof MinionEntity minionEntity) {
                // A sender without access gets no message; the request is simply dropped.
                if (!minionEntity.canAccess(sender)) return;
                minionEntity.getNextLevelUpRequirement().ifPresentOrElse(
                        requirement -> {
                            int amount = 0;
                            Inventory playerInventory = sender.m_150109_();
                            List<ItemStack> foundStacks = new ArrayList<>();
                            // Collect matching stacks until the required amount is reached
                            for (ItemStack stack : playerInventory.f_35974_) {
                                // Skips stacks of another item and stacks whose enhanced state
                                // differs from what the requirement asks for.
                                if (!stack.m_204117_(requirement.getItemType()) || ItemEnhancementUtil.isEnhanced(stack) != requirement.isEnhanced()) continue;
                                // For example, needing 10 with matching stacks whose m_41613_
                                // values are 6 then 8: the 6 is added whole (amount 6), then 6 + 8
                                // > 10, so m_41620_(4) is added, amount becomes 10 and the loop
                                // stops.
                                if (amount + stack.m_41613_() > requirement.getAmount()) {
                                    int missingAmount = requirement.getAmount() - amount;
                                    foundStacks.add(stack.m_41620_(missingAmount));
                                    amount += missingAmount;
                                    break;
                                } else {
                                    amount += stack.m_41613_();
                                    foundStacks.add(stack);
                                }
                            }
                            // Only this branch changes the inventory. m_41620_ is called only when
                            // the total reaches the exact requirement, so a shortfall leaves every
                            // stack as it was.
                            if (amount == requirement.getAmount()) {
                                foundStacks.forEach(stack -> stack.m_41764_(0));
                                minionEntity.minionLevelUp(sender);
                                MessagingService.getInstance().queuePlayerMessage(sender, Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.DARK_GRAY).m_7220_(Component.m_237115_("skyblock.entity.minion.levelup.message.success").m_130940_(ChatFormatting.GREEN)));
                            } else {
                                // For example, 7 found against a requirement of 10 reports 3
                                // missing.
                                int missingAmount = requirement.getAmount() - amount;
                                MessagingService.getInstance().queuePlayerMessage(sender, Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.DARK_GRAY).m_7220_(Component.m_237110_("skyblock.entity.minion.levelup.missing.items", missingAmount).m_130940_(ChatFormatting.RED)));
                            }
                        },
                        () -> MessagingService.getInstance().queuePlayerMessage(sender, Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.DARK_GRAY).m_7220_(Component.m_237115_("skyblock.entity.minion.levelup.missing.data").m_130940_(ChatFormatting.RED)))
                );
            } else {
                // Reached when the id resolves to nothing or to an entity that is not a
                // MinionEntity.
                MessagingService.getInstance().queuePlayerMessage(sender, Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.DARK_GRAY).m_7220_(Component.m_237115_("skyblock.entity.minion.levelup.invalid.entity").m_130940_(ChatFormatting.RED)));
            }
        });
        // Marked handled right away, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
