// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;

/**
 * Fires a burst: a use starts the continuity, which starts the repeater; each trigger shoots one
 * projectile from getProjectileFactory. When the burst is done the continuity ends.
 */
public abstract class RepeaterAbility2 extends Ability {
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);
    protected final RepeaterComponent repeaterComponent = new RepeaterComponent(this);
    protected final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::getProjectileFactory);

    public RepeaterAbility2(AbilityCore<?> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.repeaterComponent, this.projectileComponent);
        this.continuousComponent.addStartEvent(0, (entity, ability) -> this.repeaterComponent.start(entity, this.getMaxTriggers(), this.getTriggerInterval()));
        this.continuousComponent.addEndEvent(0, (entity, ability) -> this.repeaterComponent.stop(entity));
        this.repeaterComponent.addTriggerEvent((entity, ability) -> this.projectileComponent.shoot(entity, this.getProjectileSpeed(), this.getProjectileInaccuracy()));
        this.repeaterComponent.addStopEvent((entity, ability) -> this.continuousComponent.stopContinuity(entity));
        this.addUseEvent(0, (entity, ability) -> this.continuousComponent.startContinuity(entity));
    }

    public abstract AbilityProjectileEntity getProjectileFactory(LivingEntity entity);

    public int getMaxTriggers() {
        return 5;
    }

    public int getTriggerInterval() {
        return 2;
    }

    public float getProjectileSpeed() {
        return 2.0F;
    }

    public float getProjectileInaccuracy() {
        return 1.0F;
    }
}
