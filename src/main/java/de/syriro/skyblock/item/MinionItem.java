/*
 * An item that holds a whole minion in its NBT tag so the minion can be picked up and placed
 * again. create saves the entity's type id, data, name and an empty inventory of matching size,
 * and removes the entity and its party record. onItemUseFirst reverses this through
 * getMinionFromStack, which rebuilds the entity, loads its data and registers the inventory in a
 * capability, and then places the minion beside the clicked block. The display name, level, type
 * and client texture are all read back from the same tag keys.
 */
package de.syriro.skyblock.item;

import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.client.SkyblockClientHandler;
import de.syriro.skyblock.client.item.renderer.MinionItemRenderer;
import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.registry.SkyblockItems;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class MinionItem extends Item implements IAnimatable {
    private static final Logger log = LogManager.getLogger(MinionItem.class);
    private final AnimationFactory factory = new AnimationFactory(this);

    public MinionItem() {
        super(new Item.Properties().m_41486_());
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        BlockPos pos = context.m_8083_();
        Direction direction = context.m_43719_();
        Level world = context.m_43725_();
        // When world.m_5776_() is true this returns m_19078_(true) at once and nothing is spawned.
        if (world.m_5776_()) return InteractionResult.m_19078_(true);
        if (!hasMinionTag(stack)) return InteractionResult.FAIL;
        // Placement fails unless the world's m_46472_ key equals that of the player's server's
        // m_129783_ level, so minions can be placed in that one level only.
        if (!world.m_46472_().equals(player.m_20194_().m_129783_().m_46472_())) return InteractionResult.FAIL;

        return getMinionFromStack(stack, world).map(entity -> {
            // The spawn point is pos.m_121945_(direction), centred on x and z by the +0.5 offsets
            // below; for example, spawnPos (3, 65, 7) puts the entity at (3.5, 65, 7.5).
            BlockPos spawnPos = pos.m_121945_(direction);

            //Set transform
            entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
            entity.m_146926_(0);
            entity.m_146922_(0);

            entity.setOwnerParty(PartyManager.getInstance().getFromPlayer(player));

            // The party records the minion and the stack is used up only if adding it to the world
            // succeeded; otherwise the stack keeps the minion.
            if (!world.m_7967_(entity)) return InteractionResult.FAIL;
            PartyManager.getInstance().getFromPlayer(player).placeMinion(entity);

            player.m_150109_().m_36057_(stack); // Remove from inventory
            return InteractionResult.SUCCESS;
        }).orElse(InteractionResult.FAIL);
    }

    /**
     * True only when the stack has a tag that contains minionType. A stack that carries only
     * minionData counts as not a minion, so getMinionLevel and getMinionEntityType return their
     * fallback values for it.
     */
    public static boolean hasMinionTag(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_("minionType");
    }

    /**
     * Used to create an ItemStack from a MinionEntity.
     * Also removes the minion from the owners party.
     *
     * @param entity The minion that gets picked up
     *
     * @return The Itemstack containing the required data for spawning
     */
    public static ItemStack create(MinionEntity entity) {
        //Remove from owners party manager to prevent dupes
        PartyManager.getInstance().getFromMinion(entity).ifPresent(playerParty -> playerParty.takeMinion(entity));

        // getMinionFromStack, m_7626_ and getMinionLevel read this same layout back: minionType,
        // minionData, minionName and minionInventory.
        CompoundTag tag = new CompoundTag();
        // The entity type's registry id as text, parsed back by EntityType.m_20632_ on placement.
        // An id that no longer resolves makes placement fail.
        tag.m_128359_("minionType", EntityType.m_20613_(entity.m_6095_()).toString());

        CompoundTag entityData = new CompoundTag();
        // Must run before m_142687_ below, so the saved data is taken from the entity while it is
        // still live.
        entity.m_7380_(entityData);

        tag.m_128365_("minionData", entityData);
        entity.m_142687_(Entity.RemovalReason.DISCARDED);
        ItemStack itemStack = new ItemStack(SkyblockItems.MINION_ITEM.get());
        // The name component is stored as serialized text, and m_7626_ turns it back into a
        // Component.
        tag.m_128359_("minionName", Component.Serializer.m_130703_(entity.m_7755_()));
        // Restored on placement under the UUID the entity has after loading minionData. Only its size
        // goes with the item, since the stored items are handed to the player who picks it up.
        tag.m_128365_("minionInventory", new MinionInventory(entity.getInventory().getSlots()).serializeNBT());
        itemStack.m_41751_(tag);
        log.debug("Picked up a Minion with UUID {}", entity.m_20148_());
        return itemStack;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Without minionName the stack shows a translated name with "unknown" and an empty string
        // as its arguments.
        if (stack.m_41782_() && stack.m_41784_().m_128441_("minionName")) {
            return Component.Serializer.m_130701_(stack.m_41783_().m_128461_("minionName"));
        }
        return Component.m_237110_("skyblock.item.minon.name", "unknown", "");
    }

    /**
     * Returns -1 when minionType, minionData, or the level entry inside minionData is missing. For
     * example, a tag with minionType and an empty minionData gives -1.
     */
    public static int getMinionLevel(ItemStack stack) {
        if (!MinionItem.hasMinionTag(stack)) return -1;
        if (!(stack.m_41783_().m_128441_("minionData"))) return -1;
        CompoundTag tag = stack.m_41783_().m_128469_("minionData");
        if (!tag.m_128441_("level")) return -1;
        return tag.m_128451_("level");
    }

    @Nullable
    public static String getMinionEntityType(ItemStack minionItemStack) {
        if (!hasMinionTag(minionItemStack)) return null;
        return minionItemStack.m_41783_().m_128461_("minionType");
    }

    /**
     * Create a minion entity with data from nbt.
     *
     * @param stack The stack the data is loaded from
     * @param world The world used to create the entity
     *
     * @return The minion entity
     */
    private Optional<MinionEntity> getMinionFromStack(ItemStack stack, Level world) {
        // Empty when the stack has no tag, when minionType names no known entity type, or when the
        // created entity is not a MinionEntity.
        if (stack.m_41782_()) {
            EntityType<?> minionEntityType = EntityType.m_20632_(stack.m_41783_().m_128461_("minionType")).orElse(null);
            if (minionEntityType != null) {
                Entity entity = minionEntityType.m_20615_(world);
                if (entity instanceof MinionEntity minionEntity) {
                    // Without minionData the entity is still returned, with the state m_20615_
                    // gave it, and no inventory is registered.
                    if (stack.m_41783_().m_128441_("minionData")) {
                        minionEntity.m_7378_(stack.m_41783_().m_128469_("minionData"));

                        if (stack.m_41783_().m_128441_("minionInventory")) {
                            // Runs only on a ServerLevel. On the client, for example from
                            // getTextureLocation, the entity is rebuilt without touching the
                            // capability.
                            if (world instanceof ServerLevel) {
                                // The capability is looked up on the current server's m_129783_
                                // level, whatever level the minion is placed in.
                                MinionInventoryCapability.getFrom(ServerLifecycleHooks.getCurrentServer().m_129783_()).ifPresent(capability -> {
                                            UUID minionId = minionEntity.m_20148_();
                                            MinionInventory inventory = new MinionInventory();
                                            inventory.deserializeNBT(stack.m_41783_().m_128469_("minionInventory"));
                                            capability.updateInventory(minionId, inventory);
                                        }
                                );
                            }
                        }
                    }
                    return Optional.of(minionEntity);
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A single controller with a transition length of 20 ticks, driven by animationPredicate.
        data.addAnimationController(new AnimationController<>(this, "controller", 20, this::animationPredicate));
    }

    // Always plays the idle animation
    private PlayState animationPredicate(AnimationEvent event) {
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.miner.idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created once per extension object and returned on every getCustomRenderer call.
            final BlockEntityWithoutLevelRenderer renderer = new MinionItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }

    /**
     * {@inheritDoc}
     * Overwritten because minions can each have a different texture.
     *
     * @param stack to get texture
     *
     * @return The texture or null
     */
    @Nullable
    @Override
    public ResourceLocation getTextureLocation(ItemStack stack) {
        // Rebuilds a full entity from the stack on the client level at each call, only to ask it
        // for its texture. Throws IllegalStateException when SkyblockClientHandler has no client
        // level, and returns null when the stack yields no minion.
        return getMinionFromStack(stack, SkyblockClientHandler.clientLevel().orElseThrow(() -> new IllegalStateException("Tried to load Texture on Server Side?"))).map(MinionEntity::getTexture).orElse(null);
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
