// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.rokushiki;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Rokuogan shock: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class RokuoganProjectile extends SimpleAbilityProjectile {
    public static final EntityType<RokuoganProjectile> TYPE = ModRegistration.entityType("mineminenomi", "rokuogan", 0.5F, 0.5F, RokuoganProjectile::new);

    public RokuoganProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public RokuoganProjectile(World world, LivingEntity thrower, IAbility ability) {
        super(TYPE, world, thrower, ability);
    }
}
