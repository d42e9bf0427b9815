/*
 * Lists the party roles, each with a level where a smaller number means more authority, and a
 * translatable chat label.
 */
package de.syriro.skyblock.party.pojo;

import lombok.Getter;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

@Getter
public enum PartyRank {
    OWNER(0, Component.m_237115_("skyblock.party.rank.owner")),
    MODERATOR(1, Component.m_237115_("skyblock.party.rank.moderator")),
    MEMBER(2, Component.m_237115_("skyblock.party.rank.member")),
    BLOCKED(99, Component.m_237115_("skyblock.party.rank.blocked"));

    private final int permissionLevel;
    private final MutableComponent translationString;

    /**
     * True when the given rank's level is at least this rank's level:
     * MODERATOR.hasPermission(OWNER) gives 0 >= 1, false, while MEMBER.hasPermission(MODERATOR)
     * gives 1 >= 2, also false.
     */
    public boolean hasPermission(PartyRank rank) {
        return rank.getPermissionLevel() >= permissionLevel;
    }

    PartyRank(int permissionLevel, MutableComponent translationString) {
        this.permissionLevel = permissionLevel;
        this.translationString = translationString;
    }
}
