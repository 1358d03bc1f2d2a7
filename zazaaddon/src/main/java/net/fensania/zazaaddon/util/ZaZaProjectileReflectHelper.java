/*
 * Turns an incoming projectile toward a new target on the server and makes the defender its owner.
 * The target is the closest living entity within 48 blocks that lies inside a cone in front of the
 * defender's look and has no block in the line of sight, or else the original attacker if it is
 * living. The projectile is moved a short distance in front of the defender's eyes and aimed at
 * the target's eyes at a speed of at least 2.6. A persistent-data flag limits each projectile to
 * one reflection, and the target's UUID is stored as well. Ability projectiles also get maximum
 * lifetime, cleared hit trackers and a new damage source. Other ProjectileEntity instances get
 * only a new owner and new motion, and any other entity is only tagged.
 */
package net.fensania.zazaaddon.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Redirects a projectile straight at a target, plus the target picker.
 */
public class ZaZaProjectileReflectHelper {
    /**
     * @param direct    the incoming projectile entity
     * @param newOwner  the defender (entity that reflected)
     * @param attacker  original attacker (fallback target)
     */
    public static void reflectAnyProjectile(Entity direct, LivingEntity newOwner, Entity attacker) {
        if (direct == null || newOwner == null) return;
        World world = newOwner.field_70170_p;
        // Nothing happens in a client-side world.
        if (world.field_72995_K) return;

        // One-shot guard
        if (direct.getPersistentData().func_74767_n("zaza_reflected")) {
            // A second call on a projectile that has already been reflected does nothing.
            return;
        }
        // The flag is set before a target is looked up, so a projectile that finds no target is
        // still never reflected again.
        direct.getPersistentData().func_74757_a("zaza_reflected", true);

        // Resolve target: closest visible mob in front; fallback to attacker
        LivingEntity target = findClosestVisibleTarget(direct, newOwner);
        // The attacker is used as a fallback only if it is a LivingEntity.
        if (target == null && attacker instanceof LivingEntity) target = (LivingEntity) attacker;
        if (target == null) return;

        direct.getPersistentData().func_186854_a("zaza_reflect_target", target.func_110124_au());

        // Aim basis
        Vector3d eyePos = newOwner.func_174824_e(1.0F);
        Vector3d tPos   = target.func_174824_e(1.0F);
        // A unit vector pointing from the defender's eyes to the target's eyes.
        Vector3d dir    = tPos.func_178788_d(eyePos).func_72432_b();

        // size scale
        double sizeScale = 1.0;
        // If the attribute lookup throws, the scale stays at 1.0. With a func_213311_cf value of
        // 0.5 and scale 1, the push is 0.375 + 1.25 = 1.625, which is raised to the 2.0 minimum.
        // With scale 2, the push becomes 3.25.
        try { sizeScale = newOwner.func_233637_b_(ZazaEntityAttributes.SIZE); } catch (Throwable ignored) {}

        // spawn distance
        double push = Math.max(2.0, (direct.func_213311_cf() * 0.75 + 1.25) * sizeScale);

        // snap position
        Vector3d spawnPos = eyePos.func_178787_e(dir.func_186678_a(push));

        // Yaw is atan2(z, x) in degrees minus 90, so a direction of (0, 0, 1) gives 90 − 90 = 0.
        // Pitch is the negated elevation angle, so aiming straight up gives −90.
        float yaw   = (float)(Math.toDegrees(Math.atan2(dir.field_72449_c, dir.field_72450_a)) - 90.0);
        float pitch = (float)(-Math.toDegrees(Math.atan2(dir.field_72448_b,
                Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c))));
        // The default speed, which can only be raised by the base-speed checks below.
        double speed = 2.6;

        if (direct instanceof AbilityProjectileEntity) {
            AbilityProjectileEntity proj = (AbilityProjectileEntity) direct;

            // Standard ability reassignment
            proj.setThrower(newOwner);
            proj.func_212361_a(newOwner);
            // Both lifetimes are set to the maximum so the reflected shot does not expire on its
            // original timer.
            proj.setLife(Integer.MAX_VALUE);
            proj.setMaxLife(Integer.MAX_VALUE);
            proj.field_70145_X = false;
            proj.func_189654_d(true);

            // Clear any hit trackers/targets
            try {
                // getDeclaredMethod searches only the runtime class itself. A missing method
                // throws, the error is ignored, and that clearing step is skipped.
                Method m = proj.getClass().getDeclaredMethod("clearHitTracker");
                m.invoke(proj);
            } catch (Throwable ignored) {}
            try {
                Method m = proj.getClass().getDeclaredMethod("clearTargets");
                m.invoke(proj);
            } catch (Throwable ignored) {}

            // Patch source to the new owner (ensure non-null DS)
            try {
                // The new damage source names the projectile as the direct source and the defender
                // as the owner. Any failure in this block leaves the existing source field
                // unchanged.
                ModIndirectEntityDamageSource src =
                        new ModIndirectEntityDamageSource("ability_projectile", proj, newOwner);
                try {
                    src.getClass().getMethod("setProjectile").invoke(src);
                } catch (Throwable ignored) {}
                Field f = AbilityProjectileEntity.class.getDeclaredField("source");
                f.setAccessible(true);
                f.set(proj, src);
            } catch (Throwable ignored) {}

            // Retain base speed
            double baseSpeed = proj.func_213322_ci().func_72433_c();
            // An incoming speed of 3.0 becomes 4.2. A speed of 1.0 gives 1.4, which is below 2.6,
            // so the speed stays 2.6. Speeds of 0.05 or less leave it at 2.6.
            if (baseSpeed > 0.05) speed = Math.max(speed, baseSpeed * 1.4);

            // Snap + aim
            proj.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
            proj.func_213317_d(dir.func_186678_a(speed));
            proj.field_70177_z = yaw; proj.field_70125_A = pitch;
            proj.field_70126_B = yaw; proj.field_70127_C = pitch;
            proj.field_70160_al = true;

            if (world instanceof ServerWorld) {
                ((ServerWorld) world).func_184133_a(null, newOwner.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(),
                        SoundCategory.PLAYERS, 1.2f, 1.05f);
            }
            return;
        }

        // Non-ability projectiles (vanilla / other mods)
        if (direct instanceof ProjectileEntity) {
            // This path changes only owner, motion and rotation, and leaves lifetime and damage
            // source as they were.
            ProjectileEntity proj = (ProjectileEntity) direct;

            proj.func_212361_a(newOwner);
            proj.func_189654_d(true);
            proj.field_70160_al = true;

            double baseSpeed = proj.func_213322_ci().func_72433_c();
            if (baseSpeed > 0.05) speed = Math.max(speed, baseSpeed * 1.4);

            proj.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
            proj.func_213317_d(dir.func_186678_a(speed));
            proj.field_70177_z = yaw; proj.field_70125_A = pitch;
            proj.field_70126_B = yaw; proj.field_70127_C = pitch;

            if (world instanceof ServerWorld) {
                ((ServerWorld) world).func_184133_a(null, newOwner.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(),
                        SoundCategory.PLAYERS, 1.2f, 1.05f);
            }
            return;
        }
    }

    /**
     * Returns the candidate with the smallest squared eye-to-eye distance that passes the range,
     * cone and line-of-sight tests, or null if none passes.
     */
    private static LivingEntity findClosestVisibleTarget(Entity projectile, LivingEntity owner) {
        Vector3d eye = owner.func_174824_e(1.0F);
        Vector3d look = owner.func_70040_Z().func_72432_b();
        double range = 48.0;
        // The box is the owner's bounding box grown by 48 on every side. The squared-distance test
        // below trims it to a sphere around the owner's eyes.
        AxisAlignedBB box = owner.func_174813_aQ().func_186662_g(range);

        List<LivingEntity> list = owner.field_70170_p.func_175647_a(LivingEntity.class, box, e ->
                e.func_70089_S() && e != owner);

        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;

        for (LivingEntity e : list) {
            Vector3d toTarget = e.func_174824_e(1.0F).func_178788_d(eye);
            double distSq = toTarget.func_189985_c();
            if (distSq > range * range) continue;
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // the look direction and the direction to the candidate.
            Vector3d dir = toTarget.func_72432_b();
            if (look.func_72430_b(dir) < 0.85) continue; // within ~31°

            RayTraceResult rt = owner.field_70170_p.func_217299_a(new RayTraceContext(eye, e.func_174824_e(1.0F),
                    RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, owner));
            // A hit on any block collider between the two eye positions rejects the candidate.
            if (rt.func_216346_c() != RayTraceResult.Type.MISS) continue;

            // The comparison is strict, so among candidates at equal distance the first one in the
            // list wins.
            if (distSq < bestDist) {
                bestDist = distSq;
                best = e;
            }
        }
        return best;
    }
}
