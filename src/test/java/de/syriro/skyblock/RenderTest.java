/*
 * Spawns a miner with the /minion command and renders both the miner and its item through Host,
 * checking which animation, held items and texture each renderer last used. The miner's animation
 * is checked in three states: idle after spawning, work once the layer under it is filled, and
 * placing while setPlacing(true) is set.
 */
package de.syriro.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syriro.skyblock.entity.MinerEntity;
import de.syriro.skyblock.item.MinionItem;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib3.renderers.geo.ExtendedGeoEntityRenderer;
import software.bernie.geckolib3.renderers.geo.GeoItemRenderer;
import standin.Host;

class RenderTest {
    @TempDir
    static Path world;

    @Test
    void minerAndItsItemRenderThroughTheModsHooks() {
        Host host = Host.get();
        host.startServer(world);
        ServerPlayer steve = host.join("Steve");
        host.tick();
        host.chat(steve, "/minion miner spawn minecraft:cobblestone minecraft:stone 0 64 0");
        ServerLevel level = host.getServer().m_129783_();
        MinerEntity miner = (MinerEntity) level.getAllEntities().stream().filter(e -> e instanceof MinerEntity).findFirst().orElseThrow();

        // The casts rely on host.render returning the GeckoLib entity renderer for the miner and
        // the item renderer for its item; the left hand holds the result item named in the
        // command.
        ExtendedGeoEntityRenderer<MinerEntity> renderer = (ExtendedGeoEntityRenderer<MinerEntity>) host.render(miner);
        assertEquals("animation.miner.idle", renderer.lastAnimation);
        assertTrue(renderer.lastHeldItems.get("bipedHandRight").m_150930_(Items.f_42390_));
        assertTrue(renderer.lastHeldItems.get("bipedHandLeft").m_150930_(Items.f_42594_));
        // Fills all 25 positions of the 5 by 5 square at y = 63, centre included: i = 0 gives (-2,
        // 63, -2) and i = 24 gives (2, 63, 2), the layer right under the miner at (0, 64, 0).
        for (int i = 0; i < 25; i++) level.m_46597_(new BlockPos(i % 5 - 2, 63, i / 5 - 2), Blocks.f_50069_.m_49966_());
        host.tick();
        assertEquals("animation.miner.work", ((ExtendedGeoEntityRenderer<MinerEntity>) host.render(miner)).lastAnimation);
        // With placing set, the renderer reports the placing animation even though the floor is
        // still filled.
        miner.setPlacing(true);
        assertEquals("animation.miner.placing", ((ExtendedGeoEntityRenderer<MinerEntity>) host.render(miner)).lastAnimation);

        // The item made by MinionItem.create renders with the miner's entity texture and the idle
        // animation.
        GeoItemRenderer<?> itemRenderer = (GeoItemRenderer<?>) host.render(MinionItem.create(miner));
        assertEquals(new ResourceLocation("skyblock", "textures/entity/miner.png"), itemRenderer.lastTexture);
        assertEquals("animation.miner.idle", itemRenderer.lastAnimation);
        host.stopServer();
    }
}
