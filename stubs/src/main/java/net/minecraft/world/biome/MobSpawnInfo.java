// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.biome;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;

/** A biome's spawn lists: per category, its entries. */
public class MobSpawnInfo {
    private final Map<EntityClassification, List<Spawners>> spawners;

    public MobSpawnInfo(Map<EntityClassification, List<Spawners>> spawners) { this.spawners = spawners; }

    /** The entries of one category (none: an empty list). */
    public List<Spawners> func_242559_a(EntityClassification category) { return spawners.getOrDefault(category, Collections.emptyList()); }

    /** One spawn entry: entity type, weight, group size. */
    public static class Spawners {
        public final EntityType<?> field_242588_c;
        public final int field_242589_d;
        public final int field_242590_e;
        public final int field_242591_f;
        public Spawners(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.field_242588_c = type; this.field_242589_d = minCount; this.field_242590_e = maxCount; this.field_242591_f = weight;
        }
        @Override public String toString() { return type() + "*(" + field_242589_d + "-" + field_242590_e + "):" + field_242591_f; }
        private String type() { return String.valueOf(field_242588_c); }
    }
}
