// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.events;

import net.minecraftforge.eventbus.api.Event;

import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/** Posted on the Forge bus when an ability shoots a projectile (it is already in the world). */
public class ProjectileShootEvent extends Event {
    private final AbilityProjectileEntity projectile;
    private final float velocity;
    private final float inaccuracy;

    public ProjectileShootEvent(AbilityProjectileEntity projectile, float velocity, float inaccuracy) {
        this.projectile = projectile;
        this.velocity = velocity;
        this.inaccuracy = inaccuracy;
    }

    public AbilityProjectileEntity getProjectile() {
        return this.projectile;
    }

}
