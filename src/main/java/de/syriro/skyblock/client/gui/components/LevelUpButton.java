/*
 * Shows a level-up button whose tooltip lists the minion's level-up cost, cycling through every
 * registered item that matches the required item type. The matching items are collected once when
 * the button is built. tick() must be called regularly to advance which of them the tooltip names.
 * The cost line turns dark green or red depending on whether the player's inventory holds enough.
 */
package de.syriro.skyblock.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import de.syriro.skyblock.data.MinionLevelUpRequirement;
import de.syriro.skyblock.util.MinionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LevelUpButton extends PredicateImageButton {
    private static final ResourceLocation LEVEL_UP_BUTTON_LOCATION = new ResourceLocation("skyblock", "textures/gui/button/level_up.png");
    /**
     * Index into items of the entry named in the tooltip; tick() keeps it below items.length, or
     * at 0 when items is empty.
     */
    private int lastDisplayedItem = 0;
    private final Item[] items;
    /**
     * Ticks left before the tooltip moves on to the next item.
     */
    private int nextItemIn = 60;

    public LevelUpButton(Screen parent, Button.OnPress pOnPress, LevelUpRequirementGetter levelUpRequirementGetter, RenderCheck renderCheck) {
        super(24, 24, LEVEL_UP_BUTTON_LOCATION, 24, 72, pOnPress, (pButton, pPoseStack, pMouseX, pMouseY) -> {
            var components = new ArrayList<Component>();
            components.add(Component.m_237115_("skyblock.entity.minion.levelup.title"));
            levelUpRequirementGetter.get().ifPresent(minionLevelUpRequirement -> {
                // The lambda is handed to the super constructor, where this cannot be used yet, so
                // the button arrives as pButton and is cast to reach items.
                var currentButton = (LevelUpButton) pButton;
                // Guards the index: with no matching items the fallback stack ItemStack.f_41583_
                // is named instead.
                var displayStack = currentButton.items.length > 0 ? currentButton.items[currentButton.lastDisplayedItem].m_7968_() : ItemStack.f_41583_;
                var itemName = displayStack.m_41786_();
                if (minionLevelUpRequirement.isEnhanced()) itemName = Component.m_237110_("skyblock.item.enhanced.generic", itemName);
                // Amount and enhanced flag are read fresh on every hover, while items stays as
                // built; an amount of 32 yields "32 " followed by the item name, coloured by
                // MinionUtil.hasEnoughToLevelUp.
                components.add(Component.m_237113_(minionLevelUpRequirement.getAmount() + " ").m_7220_(itemName).m_130940_(MinionUtil.hasEnoughToLevelUp(minionLevelUpRequirement, Minecraft.m_91087_().f_91074_.m_150109_()) ? ChatFormatting.DARK_GREEN : ChatFormatting.RED));
            });
            parent.m_169388_(pPoseStack, components, Optional.empty(), pMouseX, pMouseY);
        }, renderCheck);

        // Scans the whole item registry once; without a requirement the array is empty, which both
        // tick() and the tooltip handle.
        this.items = levelUpRequirementGetter.get().map(
                minionLevelUpRequirement ->
                        ForgeRegistries.ITEMS.getValues().stream()
                                .filter(item -> item.m_7968_().m_204117_(minionLevelUpRequirement.getItemType()))
                                .toArray(Item[]::new)
        ).orElse(new Item[0]);
    }

    public void tick() {
        // The counter is compared before it drops, so starting from 60 the values 60 down to 1
        // fail the test and the 61st call advances the item. With an empty array the index goes to
        // 1 and wraps straight back to 0.
        if (nextItemIn-- <= 0) {
            nextItemIn = 60;
            lastDisplayedItem++;
            if (lastDisplayedItem >= items.length) lastDisplayedItem = 0;
        }
    }

    @FunctionalInterface
    public interface LevelUpRequirementGetter {
        Optional<MinionLevelUpRequirement> get();
    }
}
