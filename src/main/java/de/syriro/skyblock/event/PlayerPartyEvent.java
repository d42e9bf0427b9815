/*
 * Forge event types that carry a PlayerParty. Activation and Deactivation are cancelable, while
 * UnlockedNewMinion reports the minion type string and level the party unlocked.
 */
package de.syriro.skyblock.event;

import de.syriro.skyblock.party.pojo.PlayerParty;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class PlayerPartyEvent extends Event {
    private final PlayerParty party;

    public PlayerPartyEvent(PlayerParty party) {
        this.party = party;
    }

    public PlayerParty getParty() {
        return party;
    }

    /**
     * Gets fired when the party is activated
     */
    @Cancelable
    public static class Activation extends PlayerPartyEvent {
        public Activation(PlayerParty party) {
            super(party);
        }
    }

    @Cancelable
    public static class Deactivation extends PlayerPartyEvent {
        public Deactivation(PlayerParty party) {
            super(party);
        }
    }

    /**
     * Not cancelable, so listeners can react to the unlock but cannot stop it.
     */
    public static class UnlockedNewMinion extends PlayerPartyEvent {
        private final String type;
        private final int level;

        public UnlockedNewMinion(PlayerParty party, String type, int level) {
            super(party);
            this.type = type;
            this.level = level;
        }

        public String getType() {
            return type;
        }

        public int getLevel() {
            return level;
        }
    }
}
