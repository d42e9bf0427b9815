/*
 * GeckoLib item renderer for minion items built on MinionItemModel, except that the texture
 * location is asked of the item itself for the stack currently being rendered.
 */
package de.syriro.skyblock.client.item.renderer;

import de.syriro.skyblock.client.item.model.MinionItemModel;
import de.syriro.skyblock.item.MinionItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;

public class MinionItemRenderer extends GeoItemRenderer<MinionItem> {
    public MinionItemRenderer() {
        super(new MinionItemModel());
    }

    @Override
    public ResourceLocation getTextureLocation(MinionItem instance) {
        return instance.getTextureLocation(this.currentItemStack);
    }
}
