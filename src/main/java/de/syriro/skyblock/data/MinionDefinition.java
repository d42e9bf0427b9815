/*
 * Describes one minion kind: its type id, its sourceBlock state, the stack it yields, and a table
 * of per-level settings. Lombok generates the getters the codec uses, the toString and the
 * all-args constructor.
 */
package de.syriro.skyblock.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

@Getter
@ToString
@AllArgsConstructor
public class MinionDefinition {
    /**
     * The Lombok constructor takes the fields in declaration order, which matches this group
     * order; reordering the fields breaks MinionDefinition::new.
     */
    public static final Codec<MinionDefinition> CODEC = RecordCodecBuilder.create(
            pBuilder -> pBuilder.group(
                    ResourceLocation.f_135803_.fieldOf("type").forGetter(MinionDefinition::getType),
                    BlockState.f_61039_.fieldOf("sourceBlock").forGetter(MinionDefinition::getSourceBlock),
                    ItemStack.f_41582_.fieldOf("result").forGetter(MinionDefinition::getResult),
                    MinionLevelDefinition.CODEC.listOf().fieldOf("levelUpTable").forGetter(MinionDefinition::getLevelUpTable)
            ).apply(pBuilder, MinionDefinition::new)
    );
    private final ResourceLocation type;
    private final BlockState sourceBlock;
    private final ItemStack result;
    /**
     * One MinionLevelDefinition per entry, each decoded with that class's own codec.
     */
    private final List<MinionLevelDefinition> levelUpTable;
}
