/*
 * Draws miner entities with GeckoLib from MinerMinionModel, attaching held items and armor to
 * named model bones. Bone names drive every hook: hand bones pick a hand stack, and armor bones
 * get an armor stack, a humanoid armor part and an equipment slot. Any other name yields null, so
 * nothing is attached. The armor lookups match bones by the same names, so a renamed bone must be
 * changed in all of them.
 */
package de.syriro.skyblock.client.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import de.syriro.skyblock.client.entity.model.MinerMinionModel;
import de.syriro.skyblock.entity.MinerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.renderers.geo.ExtendedGeoEntityRenderer;

public class MinerMinionRenderer extends ExtendedGeoEntityRenderer<MinerEntity> {
    public MinerMinionRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MinerMinionModel());
    }

    /**
     * True for any bone whose name starts with armor, e.g. armorBipedHead but not bipedHandRight.
     */
    protected boolean isArmorBone(GeoBone bone) {
        return bone.getName().startsWith("armor");
    }

    /**
     * Each foot bone reuses the humanoid part of the leg on its own side; unlisted names give
     * null.
     */
    @Nullable
    protected ModelPart getArmorPartForBone(String name, HumanoidModel<?> armorModel) {
        return switch (name) {
            case "armorBipedLeftLeg", "armorBipedFootLeft" -> armorModel.f_102814_;
            case "armorBipedRightLeg", "armorBipedFootRight" -> armorModel.f_102813_;
            case "armorBipedRightArm" -> armorModel.f_102811_;
            case "armorBipedLeftArm" -> armorModel.f_102812_;
            case "armorBipedBody" -> armorModel.f_102810_;
            case "armorBipedHead" -> armorModel.f_102808_;
            default -> null;
        };
    }

    /**
     * No bone gets a texture of its own.
     */
    @Override
    @Nullable
    protected ResourceLocation getTextureForBone(String boneName, MinerEntity currentEntity) {
        return null;
    }

    @Override
    @Nullable
    protected ItemStack getHeldItemForBone(String boneName, MinerEntity currentEntity) {
        // When m_21526_ is false the right hand bone shows mainHand and the left shows offHand;
        // when it is true the two swap.
        return switch (boneName) {
            case "bipedHandRight" -> !currentEntity.m_21526_() ? mainHand : offHand;
            case "bipedHandLeft" -> currentEntity.m_21526_() ? mainHand : offHand;
            default -> null;
        };
    }

    protected ItemTransforms.TransformType getCameraTransformForItemAtBone(ItemStack boneItem, String boneName) {
        return switch (boneName) {
            case "bipedHandRight" -> ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND;
            case "bipedHandLeft" -> ItemTransforms.TransformType.THIRD_PERSON_LEFT_HAND;
            default -> null;
        };
    }

    /**
     * No bone carries a block.
     */
    @Override
    @Nullable
    protected BlockState getHeldBlockForBone(String boneName, MinerEntity currentEntity) {
        return null;
    }


    /**
     * Items and blocks are drawn with no extra pose changes, because the four pre and post hooks
     * below leave the matrix stack untouched.
     */
    @Override
    protected void preRenderItem(PoseStack matrixStack, ItemStack item, String boneName, MinerEntity currentEntity, IBone bone) {

    }

    @Override
    protected void preRenderBlock(PoseStack matrixStack, BlockState block, String boneName, MinerEntity currentEntity) {

    }

    @Override
    protected void postRenderItem(PoseStack matrixStack, ItemStack item, String boneName, MinerEntity currentEntity, IBone bone) {

    }

    @Override
    protected void postRenderBlock(PoseStack matrixStack, BlockState block, String boneName, MinerEntity currentEntity) {

    }

    /**
     * Uses the same bone groups as getArmorPartForBone and getEquipmentSlotForArmorBone, so a
     * bone's stack, model part and slot stay in step; a name missing here gets no armor even if
     * isArmorBone accepts it.
     */
    @Override
    @Nullable
    protected ItemStack getArmorForBone(String boneName, MinerEntity currentEntity) {
        return switch (boneName) {
            case "armorBipedFootRight", "armorBipedFootLeft" -> boots;
            case "armorBipedLeftLeg", "armorBipedRightLeg" -> leggings;
            case "armorBipedRightArm", "armorBipedLeftArm", "armorBipedBody" -> chestplate;
            case "armorBipedHead" -> helmet;
            default -> null;
        };
    }

    /**
     * For example, armorBipedFootLeft maps to FEET, matching the boots it gets from
     * getArmorForBone; unknown names give null.
     */
    @Override
    @Nullable
    protected EquipmentSlot getEquipmentSlotForArmorBone(String boneName, MinerEntity currentEntity) {
        return switch (boneName) {
            case "armorBipedFootRight", "armorBipedFootLeft" -> EquipmentSlot.FEET;
            case "armorBipedLeftLeg", "armorBipedRightLeg" -> EquipmentSlot.LEGS;
            case "armorBipedBody" -> EquipmentSlot.CHEST;
            // Both arm bones wear the chestplate, as in getArmorForBone.
            case "armorBipedRightArm" -> EquipmentSlot.CHEST;
            case "armorBipedLeftArm" -> EquipmentSlot.CHEST;
            case "armorBipedHead" -> EquipmentSlot.HEAD;
            default -> null;
        };
    }
}
