/*
 * Registers the /minion miner spawn command, which takes a result item, a source block state and a
 * position, in that order. It spawns a miner entity in the sender's level, tied to the sender's
 * party. The command is only available to sources that pass
 * PermissionHelper.hasPermissionAndIsPlayer with the MINION_SPAWN node, which SkyblockPermissions
 * registers.
 */
package de.syriro.skyblock.commands;

import de.syriro.skyblock.entity.MinerEntity;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.util.PermissionHelper;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "skyblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinionCommand {
    private static final Logger log = LogManager.getLogger(MinionCommand.class);

    @SubscribeEvent
    public static void command(RegisterCommandsEvent e) {
        e.getDispatcher().register(
                Commands.m_82127_("minion").then(
                        Commands.m_82127_("miner").then(
                                Commands.m_82127_("spawn").requires(commandSourceStack -> PermissionHelper.hasPermissionAndIsPlayer(commandSourceStack, SkyblockPermissions.MINION_SPAWN)).then(
                                        Commands.m_82129_("resultItem", ItemArgument.m_235279_(e.getBuildContext())).then(
                                                Commands.m_82129_("sourceBlock", BlockStateArgument.m_234650_(e.getBuildContext())).then(
                                                        Commands.m_82129_("pos", Vec3Argument.m_120841_()).executes(context -> {
                                                            // The sender is resolved as a ServerPlayer, and its
                                                            // party becomes the owner passed to the new entity.
                                                            ServerPlayer player = context.getSource().m_81375_();
                                                            PlayerParty party = PartyManager.getInstance().getFromPlayer(player);
                                                            Vec3 pos = Vec3Argument.m_120844_(context, "pos");
                                                            BlockState sourceBlock = BlockStateArgument.m_116123_(context, "sourceBlock").m_114669_();
                                                            ItemStack resultItem = ItemArgument.m_120963_(context, "resultItem").m_120980_(1, false);
                                                            // new BlockPos(Vec3) floors each coordinate, so a
                                                            // position of 10.7, 64.0, -3.2 spawns at block 10,
                                                            // 64, -4.
                                                            MinerEntity.create(player.f_19853_, new BlockPos(pos), party, sourceBlock, resultItem);
                                                            // Returning 1 reports one successful execution to
                                                            // the dispatcher.
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                        )
                )
        );
    }
}
