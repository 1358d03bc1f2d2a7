// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.projectiles.soru;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The cart addon's Heavenly Fire Blitz: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class HeavenlyFireBlitzProjectile extends SimpleAbilityProjectile {
    public static final EntityType<HeavenlyFireBlitzProjectile> TYPE = ModRegistration.entityType("cartaddon", "heavenly_fire_blitz", 0.5F, 0.5F, HeavenlyFireBlitzProjectile::new);

    public HeavenlyFireBlitzProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public HeavenlyFireBlitzProjectile(World world, LivingEntity thrower) {
        super(TYPE, world, thrower);
    }
}
