/*
 * Holds one party's stored state: member ranks keyed by player UUID, creation time, name, member
 * and minion limits, the highest crafted tier per minion type, and the UUIDs of placed minions.
 * Lombok generates the accessors, equality and both constructors, and the no-argument one lets
 * Gson fill instances when PartyManager reads them from JSON. of builds a new party around its
 * creator. The membership methods enforce the member cap against non-blocked entries only, and the
 * minion methods record unlocks and enforce the placement cap.
 */
package de.syriro.skyblock.party.pojo;

import de.syriro.skyblock.config.SkyblockConfig;
import de.syriro.skyblock.entity.MinionEntity;
import de.syriro.skyblock.event.PlayerPartyEvent;
import de.syriro.skyblock.messaging.MessagingService;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PlayerParty {
    private UUID partyId;
    private Map<UUID, PartyRank> members;
    private Instant createdAt;
    private String partyName;
    private int maxMemberCount;
    private int maxMinions;
    private Map<String, Integer> craftedMinion;
    private List<UUID> placedMinions;

    /**
     * The party id is the creator's own UUID and the creator is the only OWNER. Both limits are
     * read from the server config once, at creation, so later config changes leave existing
     * parties as they are.
     */
    public static PlayerParty of(Player player) {
        final int maxMembers = SkyblockConfig.Server.PARTY_INITIAL_MAX_MEMBER_COUNT.get();
        final Map<UUID, PartyRank> members = new HashMap<>(maxMembers);
        final Map<String, Integer> craftedMinions = new HashMap<>();
        members.put(player.m_20148_(), PartyRank.OWNER);
        return new PlayerParty(player.m_20148_(), members, Instant.now(), player.m_7755_().getString(), maxMembers, SkyblockConfig.Server.PARTY_INITIAL_MAX_MINION_COUNT.get(), craftedMinions, new ArrayList<>());
    }

    /**
     * Demotes the first OWNER found to MODERATOR, then makes the player OWNER with no membership
     * or cap check. If the player already owns the party, the demotion is overwritten at once and
     * they stay OWNER. The sentinel UUID stands for no owner found, so nobody is demoted.
     */
    public void transferParty(Player player) {
        final UUID oldOwner = members.entrySet()
                .stream()
                .filter(entry -> entry.getValue().equals(PartyRank.OWNER))
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(Util.f_137441_);

        // Update old Owner
        if (!oldOwner.equals(Util.f_137441_)) members.put(oldOwner, PartyRank.MODERATOR);

        // Update new Owner
        members.put(player.m_20148_(), PartyRank.OWNER);
    }

    /**
     * Promote {@link Player} to Moderator
     */
    public void addModerator(Player player) {
        // New or blocked players need a free slot: with maxMemberCount 4 and four non-blocked
        // entries, 5 <= 4 fails and nothing changes. Blocked players aren't counted, so
        // readmitting one needs the same free slot. Existing members change rank with no cap
        // check, and that includes an owner.
        if (!members.containsKey(player.m_20148_()) || members.get(player.m_20148_()).equals(PartyRank.BLOCKED)) {
            if (getMemberCount() + 1 <= maxMemberCount) members.put(player.m_20148_(), PartyRank.MODERATOR);
        } else {
            members.put(player.m_20148_(), PartyRank.MODERATOR);
        }
    }

    /**
     * Same admission rule as addModerator but assigns MEMBER, so an existing moderator or owner
     * passed here is set to MEMBER.
     */
    public void addMember(Player player) {
        if (!members.containsKey(player.m_20148_()) || members.get(player.m_20148_()).equals(PartyRank.BLOCKED)) {
            if (getMemberCount() + 1 <= maxMemberCount) members.put(player.m_20148_(), PartyRank.MEMBER);
        } else {
            members.put(player.m_20148_(), PartyRank.MEMBER);
        }
    }

    /**
     * Blocked entries stay in the map to keep the block on record but do not count toward
     * maxMemberCount.
     */
    public int getMemberCount() {
        return members.entrySet()
                .stream()
                .filter(entry -> !entry.getValue().equals(PartyRank.BLOCKED))
                .toList()
                .size();
    }

    /**
     * Block Member
     *
     * @param player {@link Player}
     */
    public void blockPlayer(Player player) {
        // Overwrites any rank, OWNER included, and also records non-members. The player's slot is
        // freed in getMemberCount.
        members.put(player.m_20148_(), PartyRank.BLOCKED);
    }

    /**
     * Unblock Member
     *
     * @param player {@link Player}
     */
    public void unblockPlayer(Player player) {
        // Removes the entry instead of restoring a rank, so the player ends up a non-member.
        // Players who aren't blocked are left alone.
        if (members.containsKey(player.m_20148_()) && members.get(player.m_20148_()).equals(PartyRank.BLOCKED)) {
            members.remove(player.m_20148_());
        }
    }

    /**
     * Check if {@link Player} is {@link PartyRank#OWNER}
     *
     * @param player {@link Player}
     * @return <code>true</code> if the {@link Player} is the Owner
     */
    public boolean isOwner(Player player) {
        PartyRank rank = getRankOf(player);
        // Only OWNER passes, because hasPermission needs OWNER's level 0 to be at least the rank's
        // level.
        return rank != null && rank.hasPermission(PartyRank.OWNER);
    }

    /**
     * Check if {@link Player} is {@link PartyRank#MODERATOR} or {@link PartyRank#OWNER}
     *
     * @param player {@link Player}
     * @return <code>true</code> if the {@link Player} is a Moderator or the Owner
     */
    public boolean isModeratorOrOwner(Player player) {
        PartyRank rank = getRankOf(player);
        // Level 1 admits OWNER and MODERATOR; MEMBER (2) and BLOCKED (99) fail.
        return rank != null && rank.hasPermission(PartyRank.MODERATOR);
    }

    /**
     * Get {@link PartyRank} of {@link Player}
     *
     * @param player {@link Player}
     * @return {@link PartyRank} or <code>null</code>
     */
    @Nullable
    public PartyRank getRankOf(Player player) {
        if (!members.containsKey(player.m_20148_())) return null;
        return members.get(player.m_20148_());
    }

    /**
     * Fire Event and Notify Players when a Minion Tier was unlocked
     *
     * @param type  minion type id in the form <code>namespace:name@result</code>
     * @param level upgraded tier
     */
    public void updateCraftedMinions(String type, int level) {
        // Only a strictly higher tier is stored, and an equal or lower level posts and sends
        // nothing. The event's result is not read, so the tier is saved and the message queued
        // either way. The type must contain '@' with a ':' before it:
        // skyblock:wheat@minecraft:wheat gives the key skyblock.entity.minion.wheat and the item
        // id minecraft:wheat.
        int highestCraftedMinion = craftedMinion.getOrDefault(type, 0);
        if (highestCraftedMinion < level) {
            craftedMinion.put(type, level);
            MinecraftForge.EVENT_BUS.post(new PlayerPartyEvent.UnlockedNewMinion(this, type, level));
            final String[] typeParts = type.split("@");
            String translationType = typeParts[0];
            translationType = translationType.split(":")[0] + ".entity.minion." + translationType.split(":")[1];
            final String resultName = typeParts[1];

            MessagingService.getInstance().queuePartyMessage(this, Component.m_237110_("skyblock.prefix", Component.m_237115_("skyblock.prefix.service.minions").m_130940_(ChatFormatting.BLUE))
                    .m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(Component.m_237110_("skyblock.entity.minion.levelup.unlocked",
                            Component.m_237110_(translationType, ForgeRegistries.ITEMS.getValue(new ResourceLocation(resultName)).m_7968_().m_41786_()), level
                    ).m_130940_(ChatFormatting.DARK_GREEN))
            );
        }
    }

    public boolean placeMinion(MinionEntity minion) {
        // With maxMinions 3 and three ids placed, 4 > 3 returns false and nothing is added. The
        // list is not checked for an earlier entry of the same minion.
        if (placedMinions.size() + 1 > getMaxMinions()) return false;

        placedMinions.add(minion.m_20148_());
        return true;
    }

    public void takeMinion(MinionEntity minion) {
        // A UUID is passed, so List.remove(Object) drops the first equal id, and an id that isn't
        // there changes nothing.
        placedMinions.remove(minion.m_20148_());
    }
}
