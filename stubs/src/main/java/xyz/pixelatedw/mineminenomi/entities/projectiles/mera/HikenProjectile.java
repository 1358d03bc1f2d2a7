// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.mera;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Hiken fire fist: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class HikenProjectile extends SimpleAbilityProjectile {
    public static final EntityType<HikenProjectile> TYPE = ModRegistration.entityType("mineminenomi", "hiken", 0.5F, 0.5F, HikenProjectile::new);

    public HikenProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public HikenProjectile(World world, LivingEntity thrower) {
        super(TYPE, world, thrower);
    }
}
