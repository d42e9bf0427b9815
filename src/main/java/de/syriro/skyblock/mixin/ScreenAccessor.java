/*
 * Mixin accessor that gives other code a setter for a Screen's title; @Mutable lets it write the
 * field even if it is declared final.
 */
package de.syriro.skyblock.mixin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor
    @Mutable
    void setTitle(Component title);
}
