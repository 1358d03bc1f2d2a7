// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.entities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/** Small checks and actions the ability goals share. */
public class GoalUtil {
    /** Whether the mob has a target that is alive. */
    public static boolean hasAliveTarget(MobEntity entity) {
        LivingEntity target = entity.func_70638_az();
        return target != null && target.func_70089_S();
    }

    /** Whether the target is farther than this distance from the entity. */
    public static boolean isOutsideDistance(LivingEntity entity, Entity target, double distance) {
        return entity.func_70068_e(target) > distance * distance;
    }

    /** Turns the mob to face the target at once. */
    public static void lookAtEntity(MobEntity entity, Entity target) {
        if (target == null) return;
        entity.func_70671_ap().func_75651_a(target, 360.0F, 360.0F);
    }
}
