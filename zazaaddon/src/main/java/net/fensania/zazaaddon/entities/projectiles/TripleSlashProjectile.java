/*
 * Subclass of SanbyakurokujuPoundHoProjectile that adds no behaviour of its own, only constructors
 * forwarding to it.
 */
package net.fensania.zazaaddon.entities.projectiles;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.entities.projectiles.swordsman.SanbyakurokujuPoundHoProjectile;

public class TripleSlashProjectile extends SanbyakurokujuPoundHoProjectile {

    public TripleSlashProjectile(EntityType<?> type, World world) {
        // Raw cast so the wildcard type can be passed to the parent constructor; it is unchecked.
        super((EntityType) type, world);
    }

    public TripleSlashProjectile(World world, LivingEntity shooter, Ability ability) {
        super(world, shooter, ability);
    }

    public TripleSlashProjectile(World world, LivingEntity shooter) {
        // Forwards a null Ability, so the parent receives no ability on this path.
        this(world, shooter, null);
    }
}
