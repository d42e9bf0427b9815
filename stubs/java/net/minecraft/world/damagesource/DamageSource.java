// Stand-in for Minecraft's DamageSource: who hit, directly and in the end.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    private final Entity direct;
    private final Entity causing;
    private final boolean bypassInvul;

    /**
     * The message id is dropped here; Minecraft's DamageSource keeps it to build death messages.
     */
    public DamageSource(String msgId, @Nullable Entity direct, @Nullable Entity causing, boolean bypassInvul) {
        this.direct = direct;
        this.causing = causing;
        this.bypassInvul = bypassInvul;
    }

    public static DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player, false);
    }

    public boolean m_19378_() {
        return bypassInvul;
    }

    @Nullable
    public Entity m_7639_() {
        return causing;
    }

    @Nullable
    public Entity m_7640_() {
        return direct;
    }
}
