/*
 * GeckoLib model for the minion item that returns the same geometry, miner texture and miner
 * animation file for every item instance, ignoring the argument passed in.
 */
package de.syriro.skyblock.client.item.model;

import de.syriro.skyblock.item.MinionItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MinionItemModel extends AnimatedGeoModel<MinionItem> {
    @Override
    public ResourceLocation getModelResource(MinionItem object) {
        return new ResourceLocation("skyblock", "geo/minion.item.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MinionItem object) {
        return new ResourceLocation("skyblock", "textures/entity/miner.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MinionItem animatable) {
        return new ResourceLocation("skyblock", "animations/miner.animation.json");
    }
}
