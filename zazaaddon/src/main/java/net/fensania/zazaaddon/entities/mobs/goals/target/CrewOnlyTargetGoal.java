package net.fensania.zazaaddon.entities.mobs.goals.target;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.ExtendedWorldData;

/**
 * Crew-based targeting rules shared by the bosses, the crew aggro handler and the friendly-fire bypass. Only the
 * static checks are used, so no goal instance is ever made.
 */
public final class CrewOnlyTargetGoal {

    private CrewOnlyTargetGoal() {}

    /**
     * The id of the crew the entity is a member of in the world's crew data, or null when it is in none (or the
     * world data is not available).
     */
    @Nullable
    public static UUID getCrewId(LivingEntity entity) {
        if (entity == null) return null;
        ExtendedWorldData worldData = ExtendedWorldData.get();
        if (worldData == null) return null;
        Crew crew = worldData.getCrewWithMember(entity.func_110124_au());
        return crew == null ? null : crew.getUUID();
    }

    /**
     * Whether the creature may take this entity as a target at all: not itself, alive, not a spectator, and one it
     * can attack. Crew membership is not compared here; callers compare the two crew ids themselves.
     */
    public static boolean shouldTargetStatic(CreatureEntity self, LivingEntity target) {
        if (self == null || target == null || target == self) return false;
        if (!target.func_70089_S() || target.func_175149_v()) return false;
        return self.func_213336_c(target);
    }
}
