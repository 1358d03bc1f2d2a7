/*
 * Enlarges ability projectiles fired by bigger shooters. When one is shot, a scale is derived from
 * the shooter's SIZE attribute, or from a Giant race if the attribute gives nothing. That scale is
 * combined with any scale already stored on the projectile, saved back to its persistent data, and
 * applied to both its entity and block collision boxes.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.ProjectileShootEvent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ProjectileSizeEvent {
    private static final String SCALE_KEY = "zaza_proj_scale";

    @SubscribeEvent
    public static void onProjectileShoot(ProjectileShootEvent e) {
        if (!(e.getProjectile() instanceof AbilityProjectileEntity)) return;
        AbilityProjectileEntity proj = e.getProjectile();
        LivingEntity shooter = proj.getThrower();
        if (shooter == null) return;

        CompoundNBT tag = proj.getPersistentData();
        // A projectile without the key starts from 1. If the event fires again for the same
        // projectile, the stored scale becomes the new base, so the boost compounds.
        float base = tag.func_74764_b(SCALE_KEY) ? tag.func_74760_g(SCALE_KEY) : 1f;

        float sizeFactor = 1f;
        try {
            sizeFactor = (float)shooter.func_233637_b_(ZazaEntityAttributes.SIZE);
        } catch (Throwable ignored) {}
        // An attribute value within 1e-4 of 1, including the default kept when reading it throws,
        // falls back to the race check, where Giants count as 2.
        if (Math.abs(sizeFactor - 1f) < 1e-4) {
            sizeFactor = isGiant(shooter) ? 2f : 1f;
        }

        // Only half of the extra size is applied. Example: sizeFactor 2 gives a boost of 1.5, so a
        // base of 1 yields finalScale 1.5; the clamp keeps results between 0.25 and 5.
        float giantBoost = 1f + (sizeFactor - 1f) * 0.5f;
        float finalScale = base * giantBoost;
        finalScale = Math.max(0.25f, Math.min(finalScale, 5f));

        tag.func_74776_a(SCALE_KEY, finalScale);

        AxisAlignedBB eb = proj.getEntityCollisionBox();
        AxisAlignedBB bb = proj.getBlockCollisionBox();
        // Each of the three extents read from the current boxes is multiplied by the same
        // finalScale.
        proj.setEntityCollisionSize(
                eb.func_216364_b() * finalScale,
                eb.func_216360_c() * finalScale,
                eb.func_216362_d() * finalScale
        );
        proj.setBlockCollisionSize(
                bb.func_216364_b() * finalScale,
                bb.func_216360_c() * finalScale,
                bb.func_216362_d() * finalScale
        );
    }

    /**
     * Any exception while reading the stats capability is treated as not Giant.
     */
    private static boolean isGiant(LivingEntity e) {
        try {
            IEntityStats props = EntityStatsCapability.get(e);
            return props != null && ZazaValues.GIANT.equals(props.getRace());
        } catch (Throwable ignored) { return false; }
    }
}
