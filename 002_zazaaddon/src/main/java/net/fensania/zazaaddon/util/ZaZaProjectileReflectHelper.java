/*
 * Redirects an incoming projectile so it flies from the defender toward a new target, on the
 * server side only. reflectAnyProjectile marks the projectile in its persistent data and picks a
 * target through findClosestVisibleTarget, falling back to the attacker. It then computes a spawn
 * point, heading and speed, and applies them through one of two branches. AbilityProjectileEntity
 * instances also get their owner, lifetime and damage source replaced, while other
 * ProjectileEntity instances only get owner, motion and rotation; both play the same sound at the
 * defender.
 */
package net.fensania.zazaaddon.util;

import java.lang.reflect.Field;
import java.util.List;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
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
 * 将投射物改为由防守者朝目标重新发射。
 * - 支持 AbilityProjectileEntity（物魔自定义投射物）
 * - 支持原版 ProjectileEntity（雪球/箭/三叉戟等）
 */
public class ZaZaProjectileReflectHelper {

    public static void reflectAnyProjectile(Entity projEntity, LivingEntity defender, Entity attacker) {
        if (projEntity == null || defender == null) return;
        World world = defender.field_70170_p;
        if (world.field_72995_K) return;

        // 防重复重发
        if (projEntity.getPersistentData().func_74767_n("zaza_reflected")) return;
        // The flag is written before any target is found, so a projectile that finds no target
        // here still counts as reflected, and every later call on it returns at the check above.
        projEntity.getPersistentData().func_74757_a("zaza_reflected", true);

        // 选择目标：防守视线最近可见目标 > 原攻击者
        LivingEntity targetLE = findClosestVisibleTarget(projEntity, defender);
        // The attacker is used only when no entity passes the cone and line-of-sight test; a
        // non-living attacker with no visible target ends the call.
        if (targetLE == null && attacker instanceof LivingEntity) targetLE = (LivingEntity) attacker;
        if (targetLE == null) return;

        // 记录目标（备用）
        projEntity.getPersistentData().func_186854_a("zaza_reflect_target", targetLE.func_110124_au());

        // 计算新朝向与距离（用 size 缩放一点出生距离）
        Vector3d eye = defender.func_174824_e(1.0F);
        Vector3d aim = targetLE.func_174824_e(1.0F);
        Vector3d dir = aim.func_178788_d(eye).func_72432_b();
        double size = 1.0D;
        try { size = defender.func_233637_b_(ZazaEntityAttributes.SIZE); } catch (Throwable ignored) {}
        // The spawn distance from eye grows with the projectile's func_213311_cf value and the
        // defender's SIZE attribute but never drops below 2. A value of 0.5 at size 1 gives 1.625,
        // which is raised to 2; at size 2 it gives 3.25. If reading SIZE throws, size stays 1.
        double distance = Math.max(2.0D, (projEntity.func_213311_cf() * 0.75D + 1.25D) * size);
        Vector3d spawn = eye.func_178787_e(dir.func_186678_a(distance));
        // Yaw comes from the two components of dir outside field_72448_b: for field_72450_a 0 and
        // field_72449_c 1, atan2 gives 90 and yaw becomes 0. Pitch is the negated angle of
        // field_72448_b over the length of the other two.
        float yaw   = (float)(Math.toDegrees(Math.atan2(dir.field_72449_c, dir.field_72450_a)) - 90.0D);
        float pitch = (float)(-Math.toDegrees(Math.atan2(dir.field_72448_b, Math.sqrt(dir.field_72450_a*dir.field_72450_a + dir.field_72449_c*dir.field_72449_c))));

        // Worked: a current speed of 3.0 gives max(2.6, 4.2) = 4.2; a speed of 1.0 gives 1.4, so
        // 2.6 is kept; speeds at or below 0.05 are ignored.
        double outSpeed = 2.6D; // 出场速度下限，并参考原速度

        // 处理 AbilityProjectileEntity（物魔）
        if (projEntity instanceof AbilityProjectileEntity) {
            AbilityProjectileEntity proj = (AbilityProjectileEntity) projEntity;

            // 归属改为防守者，保证成伤
            proj.setThrower(defender);
            proj.func_212361_a(defender);

            // 续命 + 取消穿透
            proj.setLife(Integer.MAX_VALUE);
            proj.setMaxLife(Integer.MAX_VALUE);
            proj.field_70145_X = false;
            proj.func_189654_d(true);

            // 反射命中链条冷却（尽力清理）
            try { proj.getClass().getDeclaredMethod("clearHitTracker").invoke(proj); } catch (Throwable ignored) {}
            try { proj.getClass().getDeclaredMethod("clearTargets").invoke(proj); } catch (Throwable ignored) {}

            // 统一 DamageSource（反射保证 isProjectile=true）
            try {
                ModIndirectEntityDamageSource src =
                        new ModIndirectEntityDamageSource("ability_projectile", proj, defender);
                try { src.getClass().getMethod("setProjectile").invoke(src); } catch (Throwable ignored) {}
                Field f = AbilityProjectileEntity.class.getDeclaredField("source");
                f.setAccessible(true);
                f.set(proj, src);
            } catch (Throwable ignored) {}

            // 改向发射（保留较高出速）
            double curSpeed = proj.func_213322_ci().func_72433_c();
            if (curSpeed > 0.05D) outSpeed = Math.max(outSpeed, curSpeed * 1.4D);

            proj.func_70107_b(spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c);
            proj.func_213317_d(dir.func_186678_a(outSpeed));
            proj.field_70177_z = yaw; proj.field_70125_A = pitch;
            proj.field_70126_B = yaw; proj.field_70127_C = pitch;
            proj.field_70160_al = true;

            if (world instanceof ServerWorld) {
                ((ServerWorld) world).func_184133_a(null, defender.func_233580_cy_(),
                        (SoundEvent) ModSounds.HAKI_RELEASE_SFX.get(),
                        SoundCategory.PLAYERS, 1.2F, 1.05F);
            }
            return;
        }

        // 处理原版 ProjectileEntity（雪球/箭/三叉戟等）
        if (projEntity instanceof ProjectileEntity) {
            // This path changes no lifetime, thrower or damage source. An entity of neither type
            // gets the flag and target tag but is not moved.
            ProjectileEntity proj = (ProjectileEntity) projEntity;

            // 归属与开火者 -> 防守者
            proj.func_212361_a(defender);
            proj.func_189654_d(true); // 无重力
            proj.field_70160_al = true;

            double curSpeed = proj.func_213322_ci().func_72433_c();
            if (curSpeed > 0.05D) outSpeed = Math.max(outSpeed, curSpeed * 1.4D);

            proj.func_70107_b(spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c);
            proj.func_213317_d(dir.func_186678_a(outSpeed));
            proj.field_70177_z = yaw; proj.field_70125_A = pitch;
            proj.field_70126_B = yaw; proj.field_70127_C = pitch;

            if (world instanceof ServerWorld) {
                ((ServerWorld) world).func_184133_a(null, defender.func_233580_cy_(),
                        (SoundEvent) ModSounds.HAKI_RELEASE_SFX.get(),
                        SoundCategory.PLAYERS, 1.2F, 1.05F);
            }
        }
    }

    // 视线内最近的可见目标
    private static LivingEntity findClosestVisibleTarget(Entity proj, LivingEntity defender) {
        Vector3d eye = defender.func_174824_e(1.0F);
        Vector3d look = defender.func_70040_Z().func_72432_b();
        double r = 48.0D; //目标锁定范围

        AxisAlignedBB box = defender.func_174813_aQ().func_186662_g(r);
        List<LivingEntity> list = defender.field_70170_p.func_175647_a(LivingEntity.class, box,
                t -> t.func_70089_S() && t != defender);

        LivingEntity best = null; double bestDist = Double.MAX_VALUE;
        for (LivingEntity t : list) {
            Vector3d to = t.func_174824_e(1.0F).func_178788_d(eye);
            double d2 = to.func_189985_c();
            // The box reaches r along each axis, so its corners lie past r; this check drops them.
            // For example, a target offset 40 on two axes is about 56.6 away and is skipped.
            if (d2 > r * r) continue;
            Vector3d dir = to.func_72432_b();
            // look and dir are both normalized, so 0.85 bounds the cosine of the angle between
            // them; a target straight ahead scores 1.0.
            if (look.func_72430_b(dir) < 0.85D) continue; // 视线约30°内

            RayTraceResult rr = defender.field_70170_p.func_217299_a(new RayTraceContext(
                    eye, t.func_174824_e(1.0F),
                    RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, defender));
            // Only a MISS, with no block collider between the two points and fluids ignored, lets
            // a target count. The smallest squared distance wins, and null is returned when
            // nothing qualifies.
            if (rr.func_216346_c() == RayTraceResult.Type.MISS && d2 < bestDist) { bestDist = d2; best = t; }
        }
        return best;
    }
}
