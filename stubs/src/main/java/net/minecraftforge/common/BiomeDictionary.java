// Stand-in for Minecraft Forge, written from this mod's calls; not Minecraft Forge's code.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.biome.Biome;

/** Kinds of biome, per biome key: what addTypes gave each biome (none until then). */
public class BiomeDictionary {
    private static final Map<RegistryKey<Biome>, Set<Type>> TYPES = new HashMap<>();

    public static enum Type {
        HOT,
        COLD,
        WET,
        DRY,
        FOREST,
        PLAINS,
        MOUNTAIN,
        HILLS,
        SWAMP,
        SANDY,
        SNOWY,
        BEACH,
        RIVER,
        OCEAN,
        JUNGLE,
        MESA,
        SAVANNA,
        NETHER,
        END,
        OVERWORLD
    }

    /** The biome's types; an empty set for a biome never given any. */
    public static synchronized Set<Type> getTypes(RegistryKey<Biome> biome) {
        Set<Type> set = TYPES.get(biome);
        return set == null ? Collections.<Type>emptySet() : Collections.unmodifiableSet(EnumSet.copyOf(set));
    }
}
