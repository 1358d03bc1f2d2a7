// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;

/** A biome: category, temperature (cooling with height above 64) and spawn lists. */
public class Biome extends net.minecraftforge.registries.ForgeRegistryEntry<Biome> {
    private final Category category;
    private final float temperature;
    private MobSpawnInfo spawns = new MobSpawnInfo(java.util.Collections.emptyMap());

    public Biome(Category category, float temperature) { this.category = category; this.temperature = temperature; }

    public Category func_201856_r() { return category; }
    public MobSpawnInfo func_242433_b() { return spawns; }
    /** Forge's biome loading: the spawn lists that the BiomeLoadingEvent handlers left. */
    public void setSpawns(MobSpawnInfo spawns) { this.spawns = spawns; }
    public float func_225486_c(BlockPos pos) {
        return pos.func_177956_o() > 64 ? temperature - (pos.func_177956_o() - 64) * 0.05F / 30.0F : temperature;
    }

    public static enum Category {
        NONE, TAIGA, EXTREME_HILLS, JUNGLE, MESA, PLAINS, SAVANNA, ICY, THEEND, BEACH, FOREST, OCEAN, DESERT, RIVER, SWAMP, MUSHROOM, NETHER
    }
}
