// Stand-in for Minecraft's LivingEntity: health and equipment lookup.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /**
     * Health drops by the full amount, unlike Minecraft's LivingEntity, which first applies armor,
     * absorption and invulnerability time.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        health -= amount;
        if (health <= 0) m_142687_(RemovalReason.KILLED);
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.getFloat("Health");
    }
}
