// Stand-in for GeckoLib 3's ExtendedGeoEntityRenderer: asks the subclass, bone by bone, what each bone holds or wears.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public abstract class ExtendedGeoEntityRenderer<T extends LivingEntity & IAnimatable> extends GeoEntityRenderer<T> {
    protected ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    protected ItemStack helmet = ItemStack.f_41583_, chestplate = ItemStack.f_41583_, leggings = ItemStack.f_41583_, boots = ItemStack.f_41583_;
    /** Items the last render would have drawn, by bone name. */
    public final Map<String, ItemStack> lastHeldItems = new LinkedHashMap<>();
    public final Map<String, ItemTransforms.TransformType> lastItemTransforms = new LinkedHashMap<>();
    public final Map<String, EquipmentSlot> lastArmorSlots = new LinkedHashMap<>();

    protected ExtendedGeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context, modelProvider);
    }

    /**
     * Draws nothing: after the base render it walks the model's bone list once, calls
     * preRenderItem and postRenderItem back to back and records into the three last maps, while
     * GeckoLib draws held items and armor during each bone's render.
     */
    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        mainHand = entity.m_6844_(EquipmentSlot.MAINHAND);
        offHand = entity.m_6844_(EquipmentSlot.OFFHAND);
        helmet = entity.m_6844_(EquipmentSlot.HEAD);
        chestplate = entity.m_6844_(EquipmentSlot.CHEST);
        leggings = entity.m_6844_(EquipmentSlot.LEGS);
        boots = entity.m_6844_(EquipmentSlot.FEET);
        super.render(entity, yaw, partialTick, pose, buffer, packedLight);
        lastHeldItems.clear();
        lastItemTransforms.clear();
        lastArmorSlots.clear();
        for (GeoBone bone : modelProvider.getBones(entity)) {
            ItemStack held = getHeldItemForBone(bone.getName(), entity);
            if (held != null && !held.m_41619_()) {
                preRenderItem(pose, held, bone.getName(), entity, bone);
                lastHeldItems.put(bone.getName(), held);
                lastItemTransforms.put(bone.getName(), getCameraTransformForItemAtBone(held, bone.getName()));
                postRenderItem(pose, held, bone.getName(), entity, bone);
            }
            if (isArmorBone(bone)) {
                EquipmentSlot slot = getEquipmentSlotForArmorBone(bone.getName(), entity);
                ItemStack armor = getArmorForBone(bone.getName(), entity);
                if (slot != null && armor != null && !armor.m_41619_()) lastArmorSlots.put(bone.getName(), slot);
            }
        }
    }

    /**
     * Always false, so without an override no armor slot is recorded; GeckoLib's default counts
     * bones whose names start with "armor".
     */
    protected boolean isArmorBone(GeoBone bone) {
        return false;
    }

    @Nullable
    protected abstract ResourceLocation getTextureForBone(String boneName, T currentEntity);

    @Nullable
    protected abstract ItemStack getHeldItemForBone(String boneName, T currentEntity);

    protected abstract ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName);

    @Nullable
    protected abstract BlockState getHeldBlockForBone(String boneName, T currentEntity);

    protected abstract void preRenderItem(PoseStack matrixStack, ItemStack item, String boneName, T currentEntity, IBone bone);

    protected abstract void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, T currentEntity);

    protected abstract void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, T currentEntity, IBone bone);

    protected abstract void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, T currentEntity);

    @Nullable
    protected abstract ItemStack getArmorForBone(String boneName, T currentEntity);

    @Nullable
    protected abstract EquipmentSlot getEquipmentSlotForArmorBone(String boneName, T currentEntity);
}
