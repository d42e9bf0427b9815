// Stand-in for GeckoLib 3's GeoEntityRenderer: runs the entity's animation controllers and records what it would draw.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public abstract class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends EntityRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;
    /** What the last render would have drawn. */
    public String lastAnimation;
    public ResourceLocation lastTexture;

    protected GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context);
        this.modelProvider = modelProvider;
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return modelProvider.getTextureResource(entity);
    }

    /**
     * Draws nothing, unlike GeckoLib's, which renders the model; it runs each controller once with
     * an event holding only the entity, keeping the last non-null animation name and the texture.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int packedLight) {
        lastAnimation = null;
        for (AnimationController<?> controller : entity.getFactory().getOrCreateAnimationData(entity.m_19879_()).getAnimationControllers().values()) {
            String animation = ((AnimationController<T>) controller).process(new AnimationEvent<>(entity));
            if (animation != null) lastAnimation = animation;
        }
        lastTexture = getTextureLocation(entity);
    }
}
