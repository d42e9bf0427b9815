/*
 * Declares the mod's entity types through a deferred register in the skyblock namespace. Entries
 * are only created once register has attached that register to the mod event bus.
 */
package de.syriro.skyblock.registry;

import de.syriro.skyblock.entity.MinerEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SkyblockEntityTypes {
    private static final DeferredRegister<EntityType<?>> registry = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "skyblock");

    /**
     * The miner type, built from MinerEntity's constructor through the shared humanoid helper.
     */
    public static final RegistryObject<EntityType<MinerEntity>> MINER_ENTITY_TYPE = registerHumaniod("miner", MinerEntity::new);

    private static <T extends Entity> RegistryObject<EntityType<T>> registerHumaniod(String name, EntityType.EntityFactory<T> factory) {
        // The supplier runs only when the registry fires. Each type gets category CREATURE, the
        // sizes 0.6 and 1.95, and the string skyblock:<name>, so name must be a valid path.
        return SkyblockEntityTypes.registry.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.CREATURE).m_20699_(0.6F, 1.95F).m_20712_(new ResourceLocation("skyblock", name).toString()));
    }

    /**
     * Call once with the mod event bus. Until then the RegistryObjects above hold nothing.
     */
    public static void register(IEventBus modEventBus) {
        registry.register(modEventBus);
    }
}
