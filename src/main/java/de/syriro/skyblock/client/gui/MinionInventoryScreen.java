/*
 * Client screen for an open minion menu. It draws the minion background frame and one slot square
 * per active minion slot above the player inventory. Two side buttons send level-up and
 * collect-all requests for the menu's minion to the server. The level-up button is ticked with the
 * screen and is given the menu's next level requirement and whether one exists.
 */
package de.syriro.skyblock.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import de.syriro.skyblock.client.gui.components.CollectAllButton;
import de.syriro.skyblock.client.gui.components.LevelUpButton;
import de.syriro.skyblock.container.menu.MinionMenu;
import de.syriro.skyblock.network.SkyblockNetwork;
import de.syriro.skyblock.network.play2server.RequestMinionCollectAll;
import de.syriro.skyblock.network.play2server.RequestMinionLevelUp;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinionInventoryScreen extends AbstractContainerScreen<MinionMenu> {
    private final static Logger log = LogManager.getLogger(MinionInventoryScreen.class);
    private static final ResourceLocation MINION_BACKGROUND_LOCATION = new ResourceLocation("skyblock", "textures/gui/miner_gui.png");
    private final LevelUpButton levelUpButton;
    private final CollectAllButton collectAllButton;

    public MinionInventoryScreen(MinionMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        // The 176 by 168 frame size is used both for layout and for the blit in m_96558_.
        this.f_97727_ = 168;
        this.f_97726_ = 176;
        levelUpButton = new LevelUpButton(this, pButton -> SkyblockNetwork.CHANNEL.sendToServer(new RequestMinionLevelUp(m_6262_().getMinion().m_19879_())), () -> m_6262_().getNextLevelRequirement(), () -> m_6262_().getNextLevelRequirement().isPresent());
        collectAllButton = new CollectAllButton(this, pButton -> SkyblockNetwork.CHANNEL.sendToServer(new RequestMinionCollectAll(m_6262_().getMinion().m_19879_())));
    }


    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the text measured from f_96539_: a width of 60 gives (176 - 60) / 2 = 58.
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        this.f_97729_ = 3;
        // Right-aligns the f_169604_ text 8 pixels from the frame edge, e.g. a width of 45 gives
        // 123; the next line gives 168 - 91 = 77.
        this.f_97730_ = this.f_97726_ - this.f_96547_.m_92852_(this.f_169604_) - 8;
        this.f_97731_ = this.f_97727_ - 91;
        this.m_169411_(levelUpButton);
        // Buttons sit outside the frame's left edge with a 4 pixel gap; with guiTop 40 and a 20
        // wide button, level-up sits at y 46 and collect-all at 46 + 20 + 4 = 70, using the width
        // as the vertical step.
        levelUpButton.f_93620_ = getGuiLeft() - levelUpButton.m_5711_() - 4;
        levelUpButton.f_93621_ = getGuiTop() + 6;
        this.m_142416_(levelUpButton);
        this.m_169411_(collectAllButton);
        collectAllButton.f_93620_ = getGuiLeft() - collectAllButton.m_5711_() - 4;
        collectAllButton.f_93621_ = levelUpButton.f_93621_ + collectAllButton.m_5711_() + 4;
        this.m_142416_(collectAllButton);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        levelUpButton.tick();
    }

    @Override
    public void m_6305_(PoseStack pPoseStack, int pMouseX, int pMouseY, float pPartialTick) {
        super.m_6305_(pPoseStack, pMouseX, pMouseY, pPartialTick);
        this.m_7025_(pPoseStack, pMouseX, pMouseY);
    }

    @Override
    protected void m_7286_(PoseStack pPoseStack, float pPartialTick, int pMouseX, int pMouseY) {
        // m_7333_ runs first so the slot squares land on top of what it draws.
        this.m_7333_(pPoseStack);
        renderSlotBackgrounds(pPoseStack);
    }

    private void renderSlotBackgrounds(PoseStack pPoseStack) {
        // active slots minus the 36 player inventory slots
        int minionInventorySlots = f_97732_.f_38839_.stream().filter(Slot::m_6659_).toList().size() - 36;
        // Rows round down and the loop runs one row past them, while index stops drawing after
        // exactly minionInventorySlots squares: 7 slots gives rows 1, drawing 5 then 2; 10 slots
        // gives rows 2 and an empty third pass; zero or fewer draws none.
        int minionInventoryRows = minionInventorySlots / 5;
        int index = 0;

        RenderSystem.m_157427_(GameRenderer::m_172820_);
        RenderSystem.m_157456_(0, MINION_BACKGROUND_LOCATION);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        for (int row = 0; row <= minionInventoryRows; row++) {
            for (int col = 0; col < 5 && index++ < minionInventorySlots; col++) {
                // Each 18 pixel square is cut from u 214 of the 256 texture and placed on a 20
                // pixel pitch.
                m_93133_(pPoseStack, getGuiLeft() + 34 + 20 * col, getGuiTop() + 15 + 20 * row, 214, 0, 18, 18, 256, 256);
            }
        }
    }

    @Override
    public void m_96558_(PoseStack pPoseStack, int pVOffset) {
        super.m_96558_(pPoseStack, pVOffset);
        RenderSystem.m_157427_(GameRenderer::m_172820_);
        RenderSystem.m_157456_(0, MINION_BACKGROUND_LOCATION);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        int x = getGuiLeft();
        int y = getGuiTop();
        this.m_93228_(pPoseStack, x, y, 0, 0, f_97726_, f_97727_);
    }
}
