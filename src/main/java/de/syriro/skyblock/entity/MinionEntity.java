/*
 * Base class for stationary minion mobs. Owner party, level, result item and the working and
 * placing flags are kept in synced entity data; only the owner, level and result item are written
 * to and read from the save tag. Each minion's stored items live in a per-level capability keyed
 * by the entity UUID, not in the entity itself. Players who pass the party or permission check can
 * open a menu on interaction, or hit the minion to take it back as an item together with its
 * stored items. Levelling up posts a cancellable event, then updates the level, inventory, party
 * record and worker.
 */
package de.syriro.skyblock.entity;

import de.syriro.skyblock.capability.minion.IMinionInventoryCapability;
import de.syriro.skyblock.capability.minion.MinionInventoryCapability;
import de.syriro.skyblock.commands.SkyblockPermissions;
import de.syriro.skyblock.container.MinionInventory;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.event.MinionEvent;
import de.syriro.skyblock.item.MinionItem;
import de.syriro.skyblock.minion.MinionWorkerService;
import de.syriro.skyblock.minion.MinionWorkerTaskFactory;
import de.syriro.skyblock.party.PartyManager;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.util.MinionUtil;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.server.permission.PermissionAPI;

import org.jetbrains.annotations.Nullable;

public abstract class MinionEntity extends PathfinderMob implements Npc {
    /**
     * Synced keys shared by every subclass. Defaults are registered in m_8097_, and the getters
     * and setters below read and write through these keys.
     */
    protected static final EntityDataAccessor<ItemStack> RESULT_ITEM = SynchedEntityData.m_135353_(MinionEntity.class, EntityDataSerializers.f_135033_);
    protected static final EntityDataAccessor<Optional<UUID>> OWNER_PARTY = SynchedEntityData.m_135353_(MinionEntity.class, EntityDataSerializers.f_135041_);
    protected static final EntityDataAccessor<Boolean> IS_WORKING = SynchedEntityData.m_135353_(MinionEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> IS_PLACING = SynchedEntityData.m_135353_(MinionEntity.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Integer> MINION_LEVEL = SynchedEntityData.m_135353_(MinionEntity.class, EntityDataSerializers.f_135028_);

    protected MinionEntity(EntityType<? extends MinionEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @SuppressWarnings("unused")
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_();
    }

    /**
     * Only server-side players can pass. Holders of MINION_ACCESS_OTHERS always pass. Other
     * players pass only when the owner UUID stored here equals their party's id, so a missing
     * owner value gives false.
     */
    public boolean canAccess(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            if (PermissionAPI.getPermission(player, SkyblockPermissions.MINION_ACCESS_OTHERS))
                return true;
            else
                return m_20088_().m_135370_(OWNER_PARTY).map(uuid -> uuid.equals(PartyManager.getInstance().getFromPlayer(player).getPartyId())).orElse(false);
        } else return false;
    }

    public void setOwnerParty(UUID partyId) {
        f_19804_.m_135381_(OWNER_PARTY, Optional.of(partyId));
    }

    public void setOwnerParty(PlayerParty party) {
        setOwnerParty(party.getPartyId());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The owner starts as Util.f_137441_, the same value getPartyId falls back to, so the
        // optional is never empty after this step.
        this.f_19804_.m_135372_(OWNER_PARTY, Optional.of(Util.f_137441_));
        f_19804_.m_135372_(IS_WORKING, false);
        f_19804_.m_135372_(IS_PLACING, false);
        f_19804_.m_135372_(MINION_LEVEL, 1);
        f_19804_.m_135372_(RESULT_ITEM, ItemStack.f_41583_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // getPartyId never returns an empty owner, so the saved tag always holds an owner UUID,
        // even for a minion that was never assigned a party.
        tag.m_128362_("owner", getPartyId());
        tag.m_128405_("level", getMinionLevel());
        tag.m_128365_("targetItem", getResultItem().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The loaded owner is always wrapped in Optional.of, so OWNER_PARTY is non-empty after
        // loading. The level and result item come from the same keys the save method writes.
        f_19804_.m_135381_(OWNER_PARTY, Optional.of(tag.m_128342_("owner")));
        f_19804_.m_135381_(MINION_LEVEL, tag.m_128451_("level"));
        f_19804_.m_135381_(RESULT_ITEM, ItemStack.m_41712_(tag.m_128469_("targetItem")));
    }

    protected abstract Component resourceName();

    @Override
    public boolean m_6052_() {
        return true;
    }

    @Override
    public boolean m_8077_() {
        return true;
    }

    @Nullable
    @Override
    public Component m_7770_() {
        // A full inventory adds a newline and a red translated warning; otherwise an empty
        // component is appended. isInventoryFull goes through getInventory, so reading this label
        // can create and store an empty inventory for a minion that had none.
        return m_7755_().m_6881_().m_7220_(isInventoryFull() ? Component.m_237113_("\n").m_7220_(Component.m_237115_("skyblock.entity.minion.inventory.full").m_130940_(ChatFormatting.RED)) : Component.m_237119_());
    }

    protected void setResultItem(ItemStack stack) {
        this.m_20088_().m_135381_(RESULT_ITEM, stack);
    }

    public ItemStack getResultItem() {
        return this.m_20088_().m_135370_(RESULT_ITEM);
    }

    public int getMinionLevel() {
        return this.f_19804_.m_135370_(MINION_LEVEL);
    }

    public UUID getPartyId() {
        return f_19804_.m_135370_(OWNER_PARTY).orElse(Util.f_137441_);
    }

    @Override
    public boolean m_7337_(Entity pEntity) {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public void m_7334_(Entity pEntity) {
        // No push at all
    }

    @Override
    public void m_5997_(double pX, double pY, double pZ) {
        // No push at all
    }

    @Override
    public boolean m_6128_() {
        return true;
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Checks m_7640_ first, then m_7639_. An accessible player found in either position gets
        // the minion as an item. The return value is !source.m_19378_() in every branch, so the
        // player check never changes the result.
        if (source.m_7640_() instanceof ServerPlayer player) {
            if (canAccess(player)) addToPlayerInventory(player);
            return !source.m_19378_();
        } else if (source.m_7639_() instanceof ServerPlayer player) {
            if (canAccess(player)) addToPlayerInventory(player);
            return !source.m_19378_();
        } else
            return !source.m_19378_();
    }

    /**
     * Gives the player an item built from this minion, then every stack in its stored inventory.
     * Anything the player's inventory cannot take is dropped as an item entity at the player's
     * position, with a chat message.
     */
    protected void addToPlayerInventory(ServerPlayer player) {
        final ItemStack minionStack = MinionItem.create(this);
        if (!player.m_150109_().m_36054_(minionStack)) {
            player.f_19853_.m_7967_(new ItemEntity(player.f_19853_, player.m_20185_(), player.m_20186_(), player.m_20189_(), minionStack));
            // The message names the result item, for example the item this minion yields, rather
            // than the minion itself.
            player.m_213846_(Component.m_237110_("skyblock.entity.minion.pickup.inventory.full", getResultItem().m_41611_()));
        }

        // Looks the inventory up by UUID. If the capability or the inventory is absent, nothing
        // beyond the minion item is handed over and nothing is removed.
        MinionInventoryCapability.getFrom(f_19853_).ifPresent(iMinionInventoryCapability -> iMinionInventoryCapability.getInventoryOf(m_20148_()).ifPresent(minionInventory -> {
            minionInventory.getItems().forEach(stack -> {
                if (!player.m_150109_().m_36054_(stack)) {
                    player.f_19853_.m_7967_(new ItemEntity(player.f_19853_, player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
                    player.m_213846_(Component.m_237115_("skyblock.entity.minion.player.inventory.full"));
                }
            });
            // Removal comes after the loop so that every stored stack has already been given or
            // dropped before the stored inventory is discarded.
            iMinionInventoryCapability.removeInventory(this);
        }));
    }

    public abstract ResourceLocation getTexture();

    @Override
    public boolean m_21531_() {
        return false;
    }

    @Override
    public boolean m_6573_(Player pPlayer) {
        return false;
    }

    public abstract MinionWorkerTaskFactory getTask();

    public MinionInventory getInventory() {
        // Throws IllegalStateException if the level has no minion inventory capability. On first
        // access it stores a new empty inventory under this UUID, then reads it back, so callers
        // always get the stored instance.
        IMinionInventoryCapability inventoryCapability = MinionInventoryCapability.getFrom(f_19853_).orElseThrow(() -> new IllegalStateException("Could not load Minion Inventory Capability from World " + f_19853_.m_46472_()));
        return inventoryCapability.getInventoryOf(this).orElseGet(() -> {
            inventoryCapability.updateInventory(m_20148_(), new MinionInventory());
            return inventoryCapability.getInventoryOf(m_20148_()).orElseThrow(() -> new RuntimeException("Could not create new Minion Iventory for Entity with UUID: " + m_20148_()));
        });
    }

    @Override
    protected InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Dead minions and sneaking players fall back to the default interaction, so sneaking
        // never opens the menu.
        if (!m_6084_()) return super.m_6071_(pPlayer, pHand);
        if (pPlayer.m_36341_()) return super.m_6071_(pPlayer, pHand);
        if (pPlayer instanceof ServerPlayer player) {
            // Party membership is checked through PartyManager here, not canAccess. Non-members
            // still get through with MINION_ACCESS_OTHERS.
            if (!PartyManager.getInstance().inSamePartyCheck(player, this)) {
                if (!PermissionAPI.getPermission(player, SkyblockPermissions.MINION_ACCESS_OTHERS)) {
                    return super.m_6071_(player, pHand);
                }
            }
            openInventoryMenu(player);
            return InteractionResult.SUCCESS;
        } else return InteractionResult.m_19078_(true);
    }

    protected void openInventoryMenu(ServerPlayer player) {
        NetworkHooks.openScreen(player, new SimpleMenuProvider((pContainerId, pPlayerInventory, pPlayer) -> {
            final MinionMenu menu = new MinionMenu(pContainerId, pPlayer.m_150109_(), this);
            // The server-side menu is seeded with the same next-level requirement that is sent to
            // the client below.
            menu.updateMinionData(getNextLevelUpRequirement());
            return menu;
        }, m_7755_()), friendlyByteBuf -> {
            // Buffer layout: entity id, UUID, inventory NBT, then a tag holding the encoded
            // requirement under "data". The tag is empty when there is no next level, and any
            // reader must consume the fields in this order.
            friendlyByteBuf.writeInt(m_19879_());
            friendlyByteBuf.m_130077_(m_20148_());
            friendlyByteBuf.m_130079_(getInventory().serializeNBT());
            friendlyByteBuf.m_130079_(getNextLevelUpRequirement().map(requirement -> {
                CompoundTag tag = new CompoundTag();
                // result().get() throws if the codec reports an encoding error instead of a value.
                tag.m_128365_("data", MinionLevelUpRequirement.CODEC.encodeStart(NbtOps.f_128958_, requirement).result().get());
                return tag;
            }).orElseGet(CompoundTag::new));
        });
    }

    @Override
    public Component m_7755_() {
        return Component.m_237110_("skyblock.item.minon.name", this.resourceName(), this.getMinionLevel()).m_130938_(style -> style.m_131155_(false));
    }

    public Optional<MinionLevelUpRequirement> getNextLevelUpRequirement() {
        // Empty when the subclass has no level data or the current level has no next requirement,
        // for example at the top level.
        return getMinionLevelData().flatMap(MinionLevelDefinition::getNextLevelRequirement);
    }

    public abstract Optional<MinionLevelDefinition> getMinionLevelData();

    public void minionLevelUp(final ServerPlayer player) {
        if (!MinecraftForge.EVENT_BUS.post(new MinionEvent.LevelUp(this, player))) {
            // Runs only when the event is not cancelled. The level is raised first, so the
            // inventory refresh, the party's crafted-minion record and the restarted worker all
            // see the new level.
            this.m_20088_().m_135381_(MINION_LEVEL, getMinionLevel() + 1);
            MinionInventoryCapability.getFrom(m_9236_()).ifPresent(iMinionInventoryCapability -> {
                // A minion with no stored inventory gets a new one here, which is then refreshed
                // against this entity and stored under its UUID.
                final MinionInventory inventory = iMinionInventoryCapability.getInventoryOf(this).orElseGet(MinionInventory::new);
                inventory.updateInventory(this);
                iMinionInventoryCapability.updateInventory(m_20148_(), inventory);
            });
            PartyManager.getInstance().getFromMinion(this).ifPresent(party -> {
                party.updateCraftedMinions(MinionUtil.getMinionType(this.m_6095_(), this.getResultItem().m_41720_()), getMinionLevel());
            });
            // Stopping before starting means the worker service runs the minion again at its new
            // level instead of keeping the task it had before.
            MinionWorkerService.getInstance().stop(this);
            MinionWorkerService.getInstance().start(this);
        }
    }

    public boolean isWorking() {
        return this.f_19804_.m_135370_(IS_WORKING);
    }

    public abstract boolean canWork();

    public boolean isInventoryFull() {
        return getInventory().isFull();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // IS_WORKING is recomputed from canWork on every m_8119_ call and synced, so isWorking
        // reports the last computed value, not a live check.
        this.m_20088_().m_135381_(IS_WORKING, canWork());
    }

    public boolean isPlacing() {
        return m_20088_().m_135370_(IS_PLACING);
    }

    public void setPlacing(boolean placing) {
        m_20088_().m_135381_(IS_PLACING, placing);
    }
}
