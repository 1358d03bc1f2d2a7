// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.goe;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Dragon's Roar (its collision box is its size): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class DragonsRoarProjectile extends SimpleAbilityProjectile {
    public static final EntityType<DragonsRoarProjectile> TYPE = ModRegistration.entityType("mineminenomi", "dragons_roar", 0.5F, 0.5F, DragonsRoarProjectile::new);

    public DragonsRoarProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public DragonsRoarProjectile(World world, LivingEntity thrower, float size, IAbility ability) {
        super(TYPE, world, thrower, ability);
        this.setEntityCollisionSize(size, size, size);
    }
}
