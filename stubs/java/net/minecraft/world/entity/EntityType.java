// Stand-in for Minecraft's EntityType: a factory plus its registry id.
package net.minecraft.world.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;

    /**
     * Category, width and height are dropped here; Minecraft's EntityType keeps them for spawning
     * rules and the hitbox.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        var location = ResourceLocation.read(id).result();
        return location.map(ForgeRegistries.ENTITY_TYPES::getValue);
    }

    /** Makes an entity from a full save (see Entity#save), or null for an unknown type. */
    @Nullable
    public static Entity loadEntity(CompoundTag tag, Level level) {
        Entity entity = m_20632_(tag.m_128461_("id")).map(type -> type.m_20615_(level)).orElse(null);
        if (entity != null) entity.load(tag);
        return entity;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public String getDescriptionId() {
        ResourceLocation id = m_20613_(this);
        return id == null ? "entity.unknown" : "entity." + id.getNamespace() + "." + id.m_135815_();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height);
        }
    }
}
