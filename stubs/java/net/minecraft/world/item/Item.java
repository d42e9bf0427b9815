// Stand-in for Minecraft's Item (with the Forge hooks the mod overrides).
package net.minecraft.world.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private IClientItemExtensions renderProperties = IClientItemExtensions.DEFAULT;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        // As in Forge, the client side asks the item for its render extensions when it is made.
        if (FMLEnvironment.dist.isClient()) initializeClient(extensions -> this.renderProperties = extensions);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return "item." + id.getNamespace() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public IClientItemExtensions getRenderProperties() {
        return renderProperties;
    }

    /** Texture of a stack for the stand-in renderers; null means the model's own texture. */
    @Nullable
    public ResourceLocation getTextureLocation(ItemStack stack) {
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        boolean fireResistant;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41486_() {
            // The flag is stored but Item never reads it in this stub, so nothing here is fire
            // resistant, unlike Minecraft, where such items survive fire and lava.
            this.fireResistant = true;
            return this;
        }
    }
}
