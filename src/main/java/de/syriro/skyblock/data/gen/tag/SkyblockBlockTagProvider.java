/*
 * Produces block tag data for the "skyblock" namespace, where each of four SkyblockTags.Blocks
 * keys receives one Blocks constant.
 */
package de.syriro.skyblock.data.gen.tag;

import de.syriro.skyblock.data.SkyblockTags;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.BlockTagsProvider;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class SkyblockBlockTagProvider extends BlockTagsProvider {
    public SkyblockBlockTagProvider(DataGenerator pGenerator, @Nullable ExistingFileHelper existingFileHelper) {
        // The "skyblock" mod id here matches the one the item tag provider passes, and that
        // provider is handed this instance to pair its item tags with these block tags.
        super(pGenerator, "skyblock", existingFileHelper);
    }

    @Override
    protected void m_6577_() {
        m_206424_(SkyblockTags.Blocks.GLOWSTONE_BLOCK).m_126582_(Blocks.f_50141_);
        m_206424_(SkyblockTags.Blocks.ICE).m_126582_(Blocks.f_50126_);
        m_206424_(SkyblockTags.Blocks.PACKED_ICE).m_126582_(Blocks.f_50354_);
        m_206424_(SkyblockTags.Blocks.SNOW_BLOCK).m_126582_(Blocks.f_50127_);
    }
}
