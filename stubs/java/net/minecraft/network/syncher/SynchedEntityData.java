// Stand-in for Minecraft's SynchedEntityData: an entity's keyed data values, safe to read from other threads.
package net.minecraft.network.syncher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new ConcurrentHashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        // One global counter, where Minecraft numbers ids per entity class.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        T value = (T) values.get(key.id());
        if (value == null) throw new IllegalArgumentException("Unknown data entry " + key.id() + " for " + entity.getClass().getSimpleName());
        return value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data entry " + key.id() + " for " + entity.getClass().getSimpleName());
        // Always stores the value and never notifies the entity, where Minecraft skips equal
        // values and calls onSyncedDataUpdated.
        values.put(key.id(), value);
    }
}
