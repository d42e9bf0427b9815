// Stand-in for GeckoLib 3's GeoItemRenderer: runs the item's controllers and records the texture for the stack.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GeoItemRenderer<T extends Item & IAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final AnimatedGeoModel<T> modelProvider;
    protected ItemStack currentItemStack = ItemStack.f_41583_;
    /** What the last render would have drawn. */
    public String lastAnimation;
    public ResourceLocation lastTexture;

    public GeoItemRenderer(AnimatedGeoModel<T> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public ResourceLocation getTextureLocation(T instance) {
        return modelProvider.getTextureResource(instance);
    }

    /**
     * Draws nothing, unlike GeckoLib's, which renders the model; it runs each controller with an
     * event holding only the item, keyed by the stack object's identity hash, and records the last
     * animation and texture.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemTransforms.TransformType transformType, PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        currentItemStack = stack;
        T animatable = (T) stack.m_41720_();
        lastAnimation = null;
        for (AnimationController<?> controller : animatable.getFactory().getOrCreateAnimationData(System.identityHashCode(stack)).getAnimationControllers().values()) {
            String animation = ((AnimationController<T>) controller).process(new AnimationEvent<>(animatable));
            if (animation != null) lastAnimation = animation;
        }
        lastTexture = getTextureLocation(animatable);
    }
}
