// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: the custom item renderer base.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    /**
     * Draws nothing, where Minecraft's renderer draws vanilla special items.
     */
    public void renderByItem(ItemStack stack, ItemTransforms.TransformType transformType, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
