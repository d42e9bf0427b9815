/*
 * Supplies GeckoLib with the miner's geometry, texture and animation files in the skyblock
 * namespace; each method ignores the entity passed in, so every miner uses the same three files.
 */
package de.syriro.skyblock.client.entity.model;

import de.syriro.skyblock.entity.MinerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MinerMinionModel extends AnimatedGeoModel<MinerEntity> {
    @Override
    public ResourceLocation getModelResource(MinerEntity object) {
        return new ResourceLocation("skyblock", "geo/miner.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MinerEntity object) {
        return new ResourceLocation("skyblock", "textures/entity/miner.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MinerEntity animatable) {
        return new ResourceLocation("skyblock", "animations/miner.animation.json");
    }
}
