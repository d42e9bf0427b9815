/*
 * Produces item tag data for the "skyblock" namespace on top of a block tag provider. Through
 * m_206421_, four item tags are each paired with the SkyblockTags.Blocks key of the same name, so
 * their contents come from those block tags, and two more tags each receive one Items constant.
 */
package de.syriro.skyblock.data.gen.tag;

import de.syriro.skyblock.data.SkyblockTags;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class SkyblockItemTagProvider extends ItemTagsProvider {
    public SkyblockItemTagProvider(DataGenerator pGenerator, @Nullable ExistingFileHelper existingFileHelper, SkyblockBlockTagProvider blockTagProvider) {
        // The block tag provider goes to the parent constructor, and the m_206421_ pairings in
        // m_6577_ depend on it.
        super(pGenerator, blockTagProvider, "skyblock", existingFileHelper);
    }

    @Override
    protected void m_6577_() {
        m_206421_(SkyblockTags.Blocks.GLOWSTONE_BLOCK, SkyblockTags.Items.GLOWSTONE_BLOCK);
        m_206421_(SkyblockTags.Blocks.ICE, SkyblockTags.Items.ICE);
        m_206421_(SkyblockTags.Blocks.PACKED_ICE, SkyblockTags.Items.PACKED_ICE);
        m_206421_(SkyblockTags.Blocks.SNOW_BLOCK, SkyblockTags.Items.SNOW_BLOCK);
        // These tags have no block counterpart and list their item directly.
        m_206424_(SkyblockTags.Items.FLINT).m_126582_(Items.f_42484_);
        m_206424_(SkyblockTags.Items.SNOWBALL).m_126582_(Items.f_42452_);
    }
}
