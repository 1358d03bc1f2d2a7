// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A spawn category. The vanilla ones are constants; mods add more with create() (the game's categories are an
 * extensible enum), so this is a class with enum-like name(), ordinal() and values().
 */
public final class EntityClassification implements net.minecraftforge.common.IExtensibleEnum {
    private static final List<EntityClassification> VALUES = new ArrayList<>();

    public static final EntityClassification MONSTER = new EntityClassification("MONSTER", "monster", 70, false, false, 128);
    public static final EntityClassification CREATURE = new EntityClassification("CREATURE", "creature", 10, true, true, 128);
    public static final EntityClassification AMBIENT = new EntityClassification("AMBIENT", "ambient", 15, true, false, 128);
    public static final EntityClassification WATER_CREATURE = new EntityClassification("WATER_CREATURE", "water_creature", 5, true, false, 128);
    public static final EntityClassification WATER_AMBIENT = new EntityClassification("WATER_AMBIENT", "water_ambient", 20, true, false, 64);
    public static final EntityClassification MISC = new EntityClassification("MISC", "misc", -1, true, true, 128);

    private final String enumName;
    private final int ordinal;
    private final String name;
    private final int maxCount;
    private final boolean peaceful;
    private final boolean animal;
    private final int despawnDistance;

    private EntityClassification(String enumName, String name, int maxCount, boolean peaceful, boolean animal, int despawnDistance) {
        this.enumName = enumName; this.name = name; this.maxCount = maxCount; this.peaceful = peaceful; this.animal = animal; this.despawnDistance = despawnDistance;
        synchronized (VALUES) { this.ordinal = VALUES.size(); VALUES.add(this); }
    }

    /** Adds a category (or returns the one of that name). */
    public static EntityClassification create(String enumName, String name, int maxCount, boolean peaceful, boolean animal, int despawnDistance) {
        synchronized (VALUES) {
            for (EntityClassification c : VALUES) if (c.enumName.equals(enumName)) return c;
            return new EntityClassification(enumName, name, maxCount, peaceful, animal, despawnDistance);
        }
    }

    public static EntityClassification[] values() { synchronized (VALUES) { return VALUES.toArray(new EntityClassification[0]); } }
    public static EntityClassification valueOf(String enumName) {
        for (EntityClassification c : values()) if (c.enumName.equals(enumName)) return c;
        throw new IllegalArgumentException("No EntityClassification " + enumName);
    }
    public String name() { return enumName; }
    public int ordinal() { return ordinal; }
    public String func_220363_a() { return name; }
    public int func_75601_b() { return maxCount; }
    public boolean func_75599_d() { return peaceful; }
    public boolean func_82705_e() { return animal; }
    public int func_233670_f_() { return despawnDistance; }
    @Override public String toString() { return enumName; }
}
