// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * The ability projectiles of the base mod and the cart addon that the stand-ins carry with the common projectile
 * rules only; the ability that shoots one sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public abstract class SimpleAbilityProjectile extends AbilityProjectileEntity {

    protected SimpleAbilityProjectile(EntityType<?> type, World world) {
        super(type, world);
        this.setDefaults();
    }

    protected SimpleAbilityProjectile(EntityType<?> type, World world, LivingEntity thrower) {
        super(type, world, thrower);
        this.setDefaults();
    }

    protected SimpleAbilityProjectile(EntityType<?> type, World world, LivingEntity thrower, IAbility ability) {
        super(type, world, thrower, ability);
        this.setDefaults();
    }

    private void setDefaults() {
        if (this.getDamage() == 0.0F) this.setDamage(10.0F);
        this.setMaxLife(40);
    }
}
