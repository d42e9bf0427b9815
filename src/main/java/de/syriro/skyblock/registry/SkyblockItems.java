/*
 * Collects the mod's item registrations in a deferred register for the skyblock namespace;
 * register must receive the mod event bus, or MINION_ITEM is never filled and its get fails.
 */
package de.syriro.skyblock.registry;

import de.syriro.skyblock.item.MinionItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SkyblockItems {
    private static final DeferredRegister<Item> registry = DeferredRegister.create(ForgeRegistries.ITEMS, "skyblock");

    public static final RegistryObject<Item> MINION_ITEM = SkyblockItems.registry.register("minion_item", MinionItem::new);

    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }
}
