// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.events.ProjectileShootEvent;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * Makes the ability's projectile with its factory and shoots it: the projectile is added to the
 * user's world, sent off along the user's facing, and a ProjectileShootEvent is posted.
 */
public class ProjectileComponent extends AbilityComponent<IAbility> {
    private final IFactory factory;

    public ProjectileComponent(IAbility ability, IFactory factory) {
        super(ability);
        this.factory = factory;
    }

    public static AbilityDescriptionLine.IDescriptionLine[] getProjectileTooltips() {
        return new AbilityDescriptionLine.IDescriptionLine[] {
            (entity, ability) -> new StringTextComponent("Projectile")
        };
    }

    public AbilityProjectileEntity getNewProjectile(LivingEntity entity) {
        return this.factory.create(entity);
    }

    public AbilityProjectileEntity shoot(LivingEntity entity) {
        return this.shoot(entity, 2.0F, 1.0F);
    }

    public AbilityProjectileEntity shoot(LivingEntity entity, float speed, float inaccuracy) {
        AbilityProjectileEntity projectile = this.getNewProjectile(entity);
        this.shoot(projectile, entity, speed, inaccuracy);
        return projectile;
    }

    public void shoot(AbilityProjectileEntity projectile, LivingEntity entity, float speed, float inaccuracy) {
        this.shoot(projectile, entity, entity.field_70125_A, entity.field_70177_z, 0.0F, speed, inaccuracy);
    }

    /** Shoots a new projectile along the given rotation (pitch, yaw, roll). */
    public AbilityProjectileEntity shoot(LivingEntity entity, float pitch, float yaw, float roll, float speed, float inaccuracy) {
        AbilityProjectileEntity projectile = this.getNewProjectile(entity);
        this.shoot(projectile, entity, pitch, yaw, roll, speed, inaccuracy);
        return projectile;
    }

    private void shoot(AbilityProjectileEntity projectile, LivingEntity entity, float pitch, float yaw, float roll, float speed, float inaccuracy) {
        if (projectile == null) {
            return;
        }
        entity.field_70170_p.func_217376_c(projectile);
        projectile.func_234612_a_(entity, pitch, yaw, roll, speed, inaccuracy);
        MinecraftForge.EVENT_BUS.post(new ProjectileShootEvent(projectile, speed, inaccuracy));
    }

    public interface IFactory {
        AbilityProjectileEntity create(LivingEntity entity);
    }
}
