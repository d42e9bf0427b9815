/*
 * Runs a minion that is tied to a block state and a result item and is animated through GeckoLib.
 * The block state lives in the synced SOURCE_BLOCK entry: create fills it right after spawning,
 * m_7380_ and m_7378_ carry it through NBT under "sourceBlock", and canWork, getMinionLevelData
 * and resourceName read it back. canWork reports work as possible only when the inventory has room
 * and 24 positions derived from m_20183_ all hold the source block, while getTask supplies a
 * MinerMinionTask for this entity.
 */
package de.syriro.skyblock.entity;

import de.syriro.skyblock.data.MinionLevelDefinition;
import de.syriro.skyblock.data.SkyblockData;
import de.syriro.skyblock.entity.goal.SpawnMaterialGoal;
import de.syriro.skyblock.minion.MinerMinionTask;
import de.syriro.skyblock.minion.MinionWorkerTaskFactory;
import de.syriro.skyblock.party.pojo.PlayerParty;
import de.syriro.skyblock.registry.SkyblockEntityTypes;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class MinerEntity extends MinionEntity implements IAnimatable {
    private static final Logger log = LogManager.getLogger(MinerEntity.class);
    /**
     * Empty means no source block has been set; getSourceBlock turns that into a fallback state
     * instead of null.
     */
    private static final EntityDataAccessor<Optional<BlockState>> SOURCE_BLOCK = SynchedEntityData.m_135353_(MinerEntity.class, EntityDataSerializers.f_135034_);

    /**
     * Each entity gets its own AnimationFactory, handed out by getFactory, so GeckoLib keeps this
     * entity's controller state apart from other miners.
     */
    private final AnimationFactory factory = new AnimationFactory(this);

    public MinerEntity(EntityType<MinerEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_19811_ = true;
        m_21530_();
    }

    @Nullable
    public static MinerEntity create(Level world, BlockPos pos, PlayerParty playerParty, BlockState sourceBlock, ItemStack result) {
        //Create and spawn entity
        MinerEntity entity = SkyblockEntityTypes.MINER_ENTITY_TYPE.get().m_20615_(world);
        // m_20615_ can return null, and then nothing is added to the world and the caller gets
        // null, hence the @Nullable.
        if (entity == null) return null;
        entity.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        // The three values below are set only after m_7967_ adds the entity, so a null sourceBlock
        // makes setSourceBlock throw with the entity already added.
        world.m_7967_(entity);

        //Set value to entity
        entity.setSourceBlock(sourceBlock);
        entity.setResultItem(result);
        entity.setOwnerParty(playerParty);
        return entity;
    }

    @Override
    protected void m_8097_() {
        // The parent's data entries are defined first; SOURCE_BLOCK starts empty until
        // setSourceBlock or a load fills it.
        super.m_8097_();
        f_19804_.m_135372_(SOURCE_BLOCK, Optional.empty());
    }

    @Override
    protected void m_8099_() {
        // Both goals share priority 1, so neither outranks the other.
        f_21345_.m_25352_(1, new SpawnMaterialGoal(this));
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0f));
    }

    private void setSourceBlock(BlockState state) {
        // Optional.of throws NullPointerException on a null state, so this method can only fill
        // the entry. Clearing it to empty happens only in m_7378_, when the key is absent.
        m_20088_().m_135381_(SOURCE_BLOCK, Optional.of(state));
    }

    @Nullable
    public BlockState getSourceBlock() {
        // Never yields null despite the annotation: an unset source block falls back to the default
        // state of Blocks.f_50016_.
        return m_20088_().m_135370_(SOURCE_BLOCK).orElse(Blocks.f_50016_.m_49966_());
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A transition length of 0 makes the controller switch between the idle, work and placing
        // clips with no blending, and animationPredicate picks the clip each time it is asked.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::animationPredicate));
    }

    private PlayState animationPredicate(AnimationEvent<MinerEntity> e) {
        if (!m_20088_().m_135370_(IS_WORKING)) {
            e.getController().setAnimation(new AnimationBuilder().addAnimation("animation.miner.idle", true));
        } else e.getController().setAnimation(new AnimationBuilder().addAnimation("animation.miner.work", true));
        // This check runs last, so placing overrides the other two. With IS_WORKING true and
        // isPlacing() true, the work animation is set first and then replaced by the placing one.
        if (isPlacing()) e.getController().setAnimation(new AnimationBuilder().addAnimation("animation.miner.placing", true));
        return PlayState.CONTINUE;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot pSlot) {
        ItemStack stack;
        // MAINHAND always shows a fresh Items.f_42390_ stack, OFFHAND mirrors the synced
        // RESULT_ITEM entry on each call, and every other slot reports ItemStack.f_41583_.
        switch (pSlot) {
            case MAINHAND:
                stack = new ItemStack(Items.f_42390_);
                break;
            case OFFHAND:
                stack = m_20088_().m_135370_(RESULT_ITEM);
                break;
            default:
                stack = ItemStack.f_41583_;
                break;
        }
        return stack;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Because getSourceBlock falls back to a default state, an unset source block is saved as
        // that fallback, and after reload SOURCE_BLOCK holds it instead of empty.
        if (getSourceBlock() != null) {
            // The state is written with NbtUtils.m_129202_ under "sourceBlock", which is the key
            // and format m_7378_ reads back with NbtUtils.m_129241_.
            tag.m_128365_("sourceBlock", NbtUtils.m_129202_(getSourceBlock()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("sourceBlock")) {
            m_20088_().m_135381_(SOURCE_BLOCK, Optional.of(NbtUtils.m_129241_(tag.m_128469_("sourceBlock"))));
        } else {
            // A missing key clears the value, so a loaded minion never keeps an source block from
            // before the load.
            m_20088_().m_135381_(SOURCE_BLOCK, Optional.empty());
        }
    }

    @Override
    protected Component resourceName() {
        // An unset source block gives an empty name rather than the fallback block's name.
        return m_20088_().m_135370_(SOURCE_BLOCK).map(state -> state.m_60734_().m_5456_().m_7968_().m_41786_()).orElse(Component.m_237119_());
    }

    @Override
    public ResourceLocation getTexture() {
        return new ResourceLocation("skyblock", "textures/entity/miner.png");
    }

    @Override
    public MinionWorkerTaskFactory getTask() {
        // Each call of the returned factory makes a new MinerMinionTask bound to this entity, so
        // no task instance is shared between calls.
        return () -> new MinerMinionTask(this);
    }

    @Override
    public Optional<MinionLevelDefinition> getMinionLevelData() {
        // Picks the first definition whose type matches the miner type's id, whose result has the
        // same m_41720_ as the current result item and whose source block shares m_60734_ with
        // getSourceBlock(). From that definition it then takes the first level-up entry whose
        // level equals getMinionLevel(). Because findFirst runs before flatMap, a first match that
        // lacks the current level gives empty, even if a later matching definition has that level.
        return SkyblockData.getMinionDefinitions()
                .stream()
                .filter(minionDefinition -> minionDefinition.getType().equals(SkyblockEntityTypes.MINER_ENTITY_TYPE.getId()))
                .filter(minionDefinition -> minionDefinition.getResult().m_41720_().equals(getResultItem().m_41720_()))
                .filter(minionDefinition -> minionDefinition.getSourceBlock().m_60734_().equals(getSourceBlock().m_60734_()))
                .findFirst()
                .flatMap(minionDefinition -> minionDefinition.getLevelUpTable().stream().filter(minionLevelDefinition -> minionLevelDefinition.getLevel() == getMinionLevel()).findFirst());
    }

    @Override
    public boolean canWork() {
        // A full inventory returns false before any position is inspected.
        if (isInventoryFull()) return false;

        // Every position starts from m_20183_().m_7495_() and adds the step methods m_122012_,
        // m_122029_, m_122019_ and m_122024_. The first 8 positions take one or two steps, and the
        // other 16 take two to four steps in four groups of four. The base position itself, with
        // no step, is not in the list.
        List<BlockPos> workPositions = List.of(
                m_20183_().m_7495_().m_122012_(),
                m_20183_().m_7495_().m_122012_().m_122029_(),
                m_20183_().m_7495_().m_122029_(),
                m_20183_().m_7495_().m_122029_().m_122019_(),
                m_20183_().m_7495_().m_122019_(),
                m_20183_().m_7495_().m_122019_().m_122024_(),
                m_20183_().m_7495_().m_122024_(),
                m_20183_().m_7495_().m_122024_().m_122012_(),

                m_20183_().m_7495_().m_122012_().m_122012_(),
                m_20183_().m_7495_().m_122012_().m_122012_().m_122029_(),
                m_20183_().m_7495_().m_122012_().m_122012_().m_122029_().m_122029_(),
                m_20183_().m_7495_().m_122012_().m_122029_().m_122029_(),

                m_20183_().m_7495_().m_122029_().m_122029_(),
                m_20183_().m_7495_().m_122029_().m_122029_().m_122019_(),
                m_20183_().m_7495_().m_122029_().m_122029_().m_122019_().m_122019_(),
                m_20183_().m_7495_().m_122029_().m_122019_().m_122019_(),

                m_20183_().m_7495_().m_122019_().m_122019_(),
                m_20183_().m_7495_().m_122019_().m_122019_().m_122024_(),
                m_20183_().m_7495_().m_122019_().m_122019_().m_122024_().m_122024_(),
                m_20183_().m_7495_().m_122019_().m_122024_().m_122024_(),

                m_20183_().m_7495_().m_122024_().m_122024_(),
                m_20183_().m_7495_().m_122024_().m_122024_().m_122012_(),
                m_20183_().m_7495_().m_122024_().m_122024_().m_122012_().m_122012_(),
                m_20183_().m_7495_().m_122024_().m_122012_().m_122012_()
        );

        // allMatch needs every position to pass, so one mismatch makes canWork false. A position
        // for which f_19853_.m_46749_ is false counts as a pass and can never block work.
        return workPositions.stream()
                .allMatch(blockPos -> {
                    if (f_19853_.m_46749_(blockPos)) {
                        BlockState state = f_19853_.m_8055_(blockPos);
                        // Only the block from target.m_60734_() is compared, not the full state.
                        // With no source block set, the target is the fallback default state of
                        // Blocks.f_50016_, so the positions must hold that block.
                        BlockState target = getSourceBlock();
                        return state.m_60713_(target.m_60734_());
                    } else return true;
                });
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
