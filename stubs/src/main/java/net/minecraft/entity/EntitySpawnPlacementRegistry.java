// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.gen.Heightmap;

/**
 * Where each mob type may spawn naturally: its placement kind, the heightmap it spawns on and its spawn check,
 * registered once per type. A type without an entry may spawn anywhere.
 */
public class EntitySpawnPlacementRegistry {
    private static final Map<EntityType<?>, Entry> REGISTRY = new HashMap<>();

    private static final class Entry {
        final PlacementType placement;
        final Heightmap.Type heightmap;
        final IPlacementPredicate<?> predicate;

        Entry(PlacementType placement, Heightmap.Type heightmap, IPlacementPredicate<?> predicate) {
            this.placement = placement;
            this.heightmap = heightmap;
            this.predicate = predicate;
        }
    }

    /** Registers the type's spawn rules; a second registration of a type is refused. */
    public static <T extends MobEntity> void func_209343_a(EntityType<T> type, PlacementType placement, Heightmap.Type heightmap, IPlacementPredicate<T> predicate) {
        if (REGISTRY.containsKey(type)) throw new IllegalStateException("Duplicate spawn placement registration for " + type);
        REGISTRY.put(type, new Entry(placement, heightmap, predicate));
    }

    /** The type's placement kind (ON_GROUND when none was registered). */
    public static PlacementType func_209344_a(EntityType<?> type) {
        Entry e = REGISTRY.get(type);
        return e == null ? PlacementType.ON_GROUND : e.placement;
    }

    /** The heightmap the type spawns on (MOTION_BLOCKING_NO_LEAVES when none was registered). */
    public static Heightmap.Type func_209342_b(EntityType<?> type) {
        Entry e = REGISTRY.get(type);
        return e == null ? Heightmap.Type.MOTION_BLOCKING_NO_LEAVES : e.heightmap;
    }

    /** Whether the type may spawn here, by its registered check (true when it has none). */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean func_223515_a(EntityType<T> type, IServerWorld world, SpawnReason reason, BlockPos pos, Random random) {
        Entry e = REGISTRY.get(type);
        return e == null || ((IPlacementPredicate<T>) e.predicate).test(type, world, reason, pos, random);
    }

    @FunctionalInterface
    public interface IPlacementPredicate<T extends Entity> {
        boolean test(EntityType<T> type, IServerWorld world, SpawnReason reason, BlockPos pos, Random random);
    }

    public static enum PlacementType {
        ON_GROUND,
        IN_WATER,
        NO_RESTRICTIONS,
        IN_LAVA;
    }
}
