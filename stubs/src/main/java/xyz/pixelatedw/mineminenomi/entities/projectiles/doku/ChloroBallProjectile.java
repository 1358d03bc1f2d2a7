// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.doku;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.entities.projectiles.SimpleAbilityProjectile;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * The base mod's Chloro Ball (a stronger poison in demon form): an ability projectile. Its hits use the common projectile rules; the ability that
 * shoots it sets its damage and life (stand-in defaults: 10 damage, 40 ticks).
 */
public class ChloroBallProjectile extends SimpleAbilityProjectile {
    public static final EntityType<ChloroBallProjectile> TYPE = ModRegistration.entityType("mineminenomi", "chloro_ball", 0.5F, 0.5F, ChloroBallProjectile::new);

    private boolean isDemonForm;

    public ChloroBallProjectile(EntityType<?> type, World world) {
        super(type, world);
    }

    public ChloroBallProjectile(World world, LivingEntity thrower, boolean isDemonForm) {
        super(TYPE, world, thrower);
        this.isDemonForm = isDemonForm;
    }
}
