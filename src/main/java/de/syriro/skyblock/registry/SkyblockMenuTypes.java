/*
 * Registers the minion menu type. Its factory rebuilds a MinionMenu from the extra data sent when
 * the menu opens. The buffer is read in a fixed order: entity id, UUID, inventory NBT, then a tag
 * that may hold level-up data. The sender must write the same sequence. Before the menu is built,
 * the decoded inventory is stored in the level's minion inventory capability under the minion's
 * UUID.
 */
package de.syriro.skyblock.registry;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.entity.MinionEntity;

import java.util.Optional;

import net.minecraft.nbt.NbtOps;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SkyblockMenuTypes {
    private static final DeferredRegister<MenuType<?>> registry = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "skyblock");

    public static final RegistryObject<MenuType<MinionMenu>> MINION_MENU_TYPE = SkyblockMenuTypes.registry.register("minion_menu", () -> IForgeMenuType.create((windowId, inv, data) -> {
        // The first int is an entity id, resolved in the opening player's level.
        Entity entity = inv.f_35978_.f_19853_.m_6815_(data.readInt());
        if (entity instanceof MinionEntity minion) {
            minion.m_20084_(data.m_130259_());
            MinionInventoryCapability.getFrom(inv.f_35978_.f_19853_).ifPresent(capability -> {
                var minionInventory = minion.getInventory();
                // This NBT must be the inventory written right after the UUID; the next tag read
                // is the second one.
                minionInventory.deserializeNBT(data.m_130260_());
                capability.updateInventory(minion.m_20148_(), minionInventory);
            });
            var menu = new MinionMenu(windowId, inv, minion);

            var tag = data.m_130260_();
            // A tag without a data key gives an empty Optional. Otherwise the value is decoded
            // with the requirement codec and its first element is used.
            menu.updateMinionData(tag.m_128441_("data") ? Optional.of(MinionLevelUpRequirement.CODEC.decode(NbtOps.f_128958_, tag.m_128423_("data")).result().get().getFirst()) : Optional.empty());
            return menu;
        }
        // Reached when the id does not resolve to a MinionEntity.
        throw new IllegalStateException("Tried to open a miner minion inventory with a non miner minion entity!");
    }));

    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }
}
