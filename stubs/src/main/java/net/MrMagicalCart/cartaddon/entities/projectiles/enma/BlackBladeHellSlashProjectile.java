// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.projectiles.enma;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The cart addon's Black Blade Hell Slash: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class BlackBladeHellSlashProjectile extends SimpleAbilityProjectile {
    public static final EntityType<BlackBladeHellSlashProjectile> TYPE = ModRegistration.entityType("cartaddon", "black_blade_hell_slash", 0.5F, 0.5F, BlackBladeHellSlashProjectile::new);

    public BlackBladeHellSlashProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public BlackBladeHellSlashProjectile(World world, LivingEntity thrower, IAbility ability) {
        super(TYPE, world, thrower, ability);
    }
}
