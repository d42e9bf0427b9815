/*
 * Holds the settings of one minion level: its number, its storage slot count, its work duration in
 * ticks and, optionally, what is needed to reach the next level. Lombok supplies the getters, the
 * toString and the constructor the codec calls.
 */
package de.syriro.skyblock.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public class MinionLevelDefinition {
    /**
     * level, storageSlots and workDurationTicks are required, while a missing nextLevelRequirement
     * key decodes to Optional.empty. The field order must match this group, because the Lombok
     * constructor follows declaration order.
     */
    public static final Codec<MinionLevelDefinition> CODEC = RecordCodecBuilder.create(
            inst -> inst.group(
                    Codec.INT.fieldOf("level").forGetter(MinionLevelDefinition::getLevel),
                    Codec.INT.fieldOf("storageSlots").forGetter(MinionLevelDefinition::getStorageSlots),
                    Codec.LONG.fieldOf("workDurationTicks").forGetter(MinionLevelDefinition::getWorkDurationTicks),
                    MinionLevelUpRequirement.CODEC.optionalFieldOf("nextLevelRequirement").forGetter(MinionLevelDefinition::getNextLevelRequirement)
            ).apply(inst, MinionLevelDefinition::new)
    );
    private final int level;
    private final int storageSlots;
    private final long workDurationTicks;
    private final Optional<MinionLevelUpRequirement> nextLevelRequirement;
}
