/*
 * Forge event types that carry a minion. The nested LevelUp also carries the ServerPlayer involved
 * and is cancelable, so any listener on the event bus may stop it.
 */
package de.syriro.skyblock.event;

import de.syriro.skyblock.entity.MinionEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class MinionEvent extends Event {
    private final MinionEntity minion;

    public MinionEvent(MinionEntity minion) {
        this.minion = minion;
    }

    public MinionEntity getMinion() {
        return minion;
    }

    @Cancelable
    public static class LevelUp extends MinionEvent {
        private final ServerPlayer player;

        public LevelUp(MinionEntity minion, ServerPlayer player) {
            super(minion);
            this.player = player;
        }

        public ServerPlayer getPlayer() {
            return player;
        }
    }
}
