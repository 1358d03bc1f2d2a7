// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * An ability that arms its user's fists. A use starts its continuity for getPunchHoldTime ticks (a
 * use while it runs stops it); while it runs and canActivate holds, each melee hit of the user is a
 * punch of this ability: onHitEffect runs (false stops the hit) and getPunchDamage is added to the
 * hit's damage. After getUseLimit punches (-1: no limit) it stops. When it stops, the cooldown of
 * getPunchCooldown ticks starts. The stat modifiers of statsComponent are on the user while the
 * fists are armed.
 */
public abstract class PunchAbility2 extends Ability {
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this, true);
    protected final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    private int punches;

    public PunchAbility2(AbilityCore<?> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.statsComponent);
        this.continuousComponent.addStartEvent(0, (entity, ability) -> {
            this.punches = 0;
            this.statsComponent.applyModifiers(entity);
        });
        this.continuousComponent.addEndEvent(1000, (entity, ability) -> {
            this.statsComponent.removeModifiers(entity);
            this.cooldownComponent.startCooldown(entity, this.getPunchCooldown());
        });
        this.addUseEvent(0, (entity, ability) -> this.continuousComponent.triggerContinuity(entity, this.getPunchHoldTime()));
    }

    public float getPunchDamage() {
        return 0;
    }

    public float getPunchCooldown() {
        return 0;
    }

    /** How long the fists stay armed (ticks; -1 until the next use). */
    public float getPunchHoldTime() {
        return -1;
    }

    /** When a hit counts as this ability's punch (besides the continuity running). */
    public Predicate<LivingEntity> canActivate() {
        return entity -> true;
    }

    public int getUseLimit() {
        return -1;
    }

    /** What the punch does to the target; false stops the hit. */
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        return true;
    }

    /**
     * A melee hit of the user: the damage it deals (the hit's own plus the punch damage), or a
     * negative value when the punch stops it; the hit's own damage when it is not a punch of this
     * ability.
     */
    public float punch(LivingEntity entity, LivingEntity target, float damage) {
        if (!this.continuousComponent.isContinuous() || !this.canActivate().test(entity)) {
            return damage;
        }
        boolean hit = this.onHitEffect(entity, target, ModDamageSource.causeAbilityDamage(entity, this));
        this.punches++;
        if (this.getUseLimit() > 0 && this.punches >= this.getUseLimit()) {
            this.continuousComponent.stopContinuity(entity);
        }
        return hit ? damage + this.getPunchDamage() : -1;
    }
}
