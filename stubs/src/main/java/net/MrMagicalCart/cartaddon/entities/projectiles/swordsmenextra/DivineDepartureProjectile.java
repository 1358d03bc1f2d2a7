// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.projectiles.swordsmenextra;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The cart addon's Divine Departure slash: an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class DivineDepartureProjectile extends SimpleAbilityProjectile {
    public static final EntityType<DivineDepartureProjectile> TYPE = ModRegistration.entityType("cartaddon", "divine_departure", 0.5F, 0.5F, DivineDepartureProjectile::new);

    public DivineDepartureProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public DivineDepartureProjectile(World world, LivingEntity thrower) {
        super(TYPE, world, thrower);
    }
}
