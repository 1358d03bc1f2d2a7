// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.world.biome.MobSpawnInfo;

/** A biome's spawn lists while it loads: per category, the spawn entries, which can be changed. */
public class MobSpawnInfoBuilder {
    private final Map<EntityClassification, List<MobSpawnInfo.Spawners>> spawners = new java.util.LinkedHashMap<>();

    /** The live list of one category's entries. */
    public List<MobSpawnInfo.Spawners> getSpawner(EntityClassification type) {
        return spawners.computeIfAbsent(type, k -> new ArrayList<>());
    }

    /** Adds an entry to a category. */
    public MobSpawnInfoBuilder func_242575_a(EntityClassification type, MobSpawnInfo.Spawners entry) {
        getSpawner(type).add(entry);
        return this;
    }

    /** The spawn lists as they stand. */
    public MobSpawnInfo func_242577_b() {
        return new MobSpawnInfo(new java.util.LinkedHashMap<>(spawners));
    }
}
