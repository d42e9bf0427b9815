// Stand-in for Minecraft's Entity (with Forge's capability and world hooks): position, data, saving, removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected final SynchedEntityData f_19804_;
    public boolean f_19811_;
    public Level f_19853_;
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private volatile double x, y, z;
    private float yRot, xRot;
    @Nullable
    private RemovalReason removalReason;
    private volatile boolean addedToWorld;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Empty here; Minecraft's Entity tick runs baseTick for fire, air, portal and fluid updates.
     */
    public void m_8119_() {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Level m_9236_() {
        return f_19853_;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return f_19853_ == null ? null : f_19853_.getServer();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return new BlockPos(x, y, z);
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (f_19853_ != null) f_19853_.removeEntity(this);
    }

    public boolean isAddedToWorld() {
        return addedToWorld;
    }

    public void onAddedToWorld() {
        addedToWorld = true;
    }

    public void onRemovedFromWorld() {
        addedToWorld = false;
    }

    public Component m_7755_() {
        Component custom = m_7770_();
        return custom != null ? custom : Component.m_237115_(type.getDescriptionId());
    }

    /**
     * Always null here, so m_8077_ is always false; Minecraft reads the custom name from synched
     * data.
     */
    @Nullable
    public Component m_7770_() {
        return null;
    }

    public boolean m_8077_() {
        return m_7770_() != null;
    }

    public boolean m_6052_() {
        return false;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public void m_213846_(Component message) {
    }

    /**
     * Only removal counts here; Minecraft also honours the entity's invulnerable flag.
     */
    public boolean m_6673_(DamageSource source) {
        return removalReason != null;
    }

    /** The host's attack entry point: refused when the entity is invulnerable to the source. */
    public boolean hurt(DamageSource source, float amount) {
        // True whenever the source is not refused here; Minecraft's base Entity returns false in
        // both cases.
        return !m_6673_(source);
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6063_() {
        return true;
    }

    public boolean isPushedByFluid(FluidType type) {
        return m_6063_();
    }

    public void m_7334_(Entity other) {
    }

    /**
     * Moves the position directly here; Minecraft's push adds to the motion instead.
     */
    public void m_5997_(double dx, double dy, double dz) {
        m_6034_(x + dx, y + dy, z + dz);
    }

    public boolean m_6128_() {
        return false;
    }

    /** Full save: type id, uuid, position, capabilities and the entity's own data. */
    public CompoundTag save(CompoundTag tag) {
        // Rotation, motion and the other fields Minecraft saves are not written here, so yRot and
        // xRot are lost on reload.
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)));
        tag.m_128362_("UUID", uuid);
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.m_128365_("Pos", pos);
        tag.m_128365_("ForgeCaps", serializeCaps());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.m_128342_("UUID");
        ListTag pos = tag.getList("Pos", 6);
        if (pos.size() == 3) m_6034_(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
        deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + ", " + uuid + " at " + m_20183_() + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
