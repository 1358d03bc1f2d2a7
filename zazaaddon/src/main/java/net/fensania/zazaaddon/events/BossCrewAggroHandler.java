/*
 * Runs on the server at the end of every world tick and keeps creatures that carry a crew id aimed
 * at members of other crews. A live crew creature searches only when its current target no longer
 * qualifies. It then picks the nearest living entity that CrewOnlyTargetGoal.shouldTargetStatic
 * accepts and that has a different, non-null crew id, and makes it both its attack and revenge
 * target. Entities without a crew id are never hunters or picks here.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

import net.fensania.zazaaddon.entities.mobs.goals.target.CrewOnlyTargetGoal;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossCrewAggroHandler {

    private BossCrewAggroHandler() {}

    private static final double SEEK_RADIUS = 48.0D;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // The ServerWorld cast below relies on this early return on the client.
        if (e.world.func_201670_d()) return; // server only

        // Any CreatureEntity can have a crew id; check all living creatures
        for (Entity le : ((ServerWorld) e.world).func_241136_z_()) {
            if (!(le instanceof CreatureEntity)) continue;
            CreatureEntity self = (CreatureEntity) le;
            if (!self.func_70089_S()) continue;

            UUID myCrew = CrewOnlyTargetGoal.getCrewId(self);
            if (myCrew == null) continue;

            LivingEntity current = self.func_70638_az();
            // A living target that still passes the static check and belongs to another crew is
            // kept, so the search runs only for creatures without a valid rival.
            if (isValidCrewHostile(self, myCrew, current)) continue;

            // The creature's own bounding box is grown by 48 on every side, so reach is a box
            // measured from its edges, not a sphere.
            AxisAlignedBB box = self.func_174813_aQ().func_186662_g(SEEK_RADIUS);
            LivingEntity best = null;
            double bestDist2 = Double.MAX_VALUE;

            for (LivingEntity cand : e.world.func_175647_a(
                    LivingEntity.class, box, EntityPredicates.field_233583_f_
            )) {
                if (cand == self || !cand.func_70089_S()) continue;

                // static check, no goal instantiation
                if (!CrewOnlyTargetGoal.shouldTargetStatic(self, cand)) continue;

                UUID otherCrew = CrewOnlyTargetGoal.getCrewId(cand);
                if (otherCrew == null || myCrew.equals(otherCrew)) continue;

                // Squared distances are compared directly. The strict less-than keeps the first
                // candidate found when two are equally close.
                double d2 = self.func_70068_e(cand);
                if (d2 < bestDist2) {
                    best = cand;
                    bestDist2 = d2;
                }
            }

            if (best != null) {
                self.func_70624_b(best);
                self.func_70604_c(best); // also set as revenge target
            }
        }
    }

    /**
     * False for null or dead entities, for entities the static check rejects, and for those with
     * no crew id or the same crew.
     */
    private static boolean isValidCrewHostile(CreatureEntity self, UUID myCrew, LivingEntity other) {
        if (other == null || !other.func_70089_S()) return false;
        // still a valid target and in another crew
        if (!CrewOnlyTargetGoal.shouldTargetStatic(self, other)) return false;
        UUID otherCrew = CrewOnlyTargetGoal.getCrewId(other);
        return otherCrew != null && !myCrew.equals(otherCrew);
    }
}
