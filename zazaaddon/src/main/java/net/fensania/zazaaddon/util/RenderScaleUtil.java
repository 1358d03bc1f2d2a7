/*
 * Computes a render scale for an entity, clamped to 0.2–100. For an AbilityProjectileEntity,
 * getVisualScale first derives a scale from its bounding box. Otherwise, or when that equals def,
 * it falls back to the owner's SIZE attribute, then to 2.0 for the GIANT race, and finally to def.
 */
package net.fensania.zazaaddon.util;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

public final class RenderScaleUtil {
    private RenderScaleUtil() {}

    public static float getVisualScale(Entity ent, float def) {
        if (ent instanceof AbilityProjectileEntity) {
            float byBox = deriveScaleFromAABB(((AbilityProjectileEntity) ent).func_174813_aQ(), def);
            // The box value counts only when it differs from def by more than 0.0001, because
            // deriveScaleFromAABB returns def for a null or non-positive box.
            if (Math.abs(byBox - def) > 0.0001f) {
                return clampVisual(byBox);
            }
        }

        // A projectile's owner is its thrower and a living entity is its own owner; anything else
        // returns def without clamping.
        LivingEntity owner = (ent instanceof AbilityProjectileEntity) ? ((AbilityProjectileEntity) ent).getThrower()
                : (ent instanceof LivingEntity ? (LivingEntity) ent : null);
        if (owner == null) return def;

        double s = def;
        try {
            if (ZazaEntityAttributes.SIZE != null && owner.func_233645_dx_() != null) {
                s = owner.func_233637_b_(ZazaEntityAttributes.SIZE);
            }
        } catch (Throwable ignored) {}

        if (Double.isNaN(s) || Double.isInfinite(s)) s = def;
        // The race check runs only when the attribute read left s at def, so a differing SIZE
        // value takes priority over race.
        if (Math.abs(s - def) < 1.0e-4) {
            try {
                IEntityStats stats = EntityStatsCapability.get(owner);
                if (stats != null && ZazaValues.GIANT.equals(stats.getRace())) s = 2.0;
            } catch (Throwable ignored) {}
        }
        return clampVisual((float) s);
    }

    private static float deriveScaleFromAABB(AxisAlignedBB bb, float def) {
        if (bb == null) return def;
        final double base = 0.5;
        // Each of the three box measures is divided by 0.5 and the largest is kept: measures 0.5,
        // 1.5 and 0.5 give 3.0.
        double sx = bb.func_216364_b() / base;
        double sy = bb.func_216360_c() / base;
        double sz = bb.func_216362_d() / base;
        double s = Math.max(0.0, Math.max(sx, Math.max(sy, sz)));
        if (!Double.isFinite(s) || s <= 0) return def;
        return (float) s;
    }

    private static float clampVisual(float s) {
        // Non-finite input becomes 1, then the value is bounded: 0.1 becomes 0.2 and 250 becomes
        // 100.
        if (!Float.isFinite(s)) s = 1f;
        if (s < 0.2f) s = 0.2f;
        if (s > 100f) s = 100f;
        return s;
    }

}
