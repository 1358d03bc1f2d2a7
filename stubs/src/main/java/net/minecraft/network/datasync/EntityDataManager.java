// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;

/**
 * An entity's synced values by key. Keys are made per entity class with createKey; an entity registers each key
 * with a default in registerData, then gets and sets it. Setting a different value tells the entity.
 */
public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new ConcurrentHashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean dirty;

    public EntityDataManager(Entity entity) { this.entity = entity; }

    /** A new key for the class: ids continue after those of its superclasses. */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> cls, IDataSerializer<T> serializer) {
        synchronized (NEXT_ID) {
            int id = idFor(cls);
            NEXT_ID.put(cls, id + 1);
            return new DataParameter<>(id, serializer);
        }
    }
    private static int idFor(Class<?> cls) {
        Integer n = NEXT_ID.get(cls);
        if (n != null) return n;
        Class<?> sup = cls.getSuperclass();
        return sup == null || !Entity.class.isAssignableFrom(sup) ? 0 : idFor(sup);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        values.put(key.func_187155_a(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key.func_187155_a())) throw new NullPointerException("Unregistered data parameter " + key + " for " + entity.getClass().getName());
        return (T) values.get(key.func_187155_a());
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        Object old = func_187225_a(key);
        if (!java.util.Objects.equals(old, value)) {
            values.put(key.func_187155_a(), value);
            dirty = true;
            entity.func_184206_a(key);
        }
    }

    public boolean func_187223_a() { return dirty; }
    public boolean func_187228_d() { return values.isEmpty(); }
}
