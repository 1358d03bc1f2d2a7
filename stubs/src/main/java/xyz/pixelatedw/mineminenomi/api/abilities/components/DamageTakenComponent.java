// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Lets an ability change the damage its owner takes. Each handler gets the damage so far and returns
 * the new amount (0 or less: no damage). ATTACK and HURT handlers run when the hit is dealt (before
 * armor), DAMAGE handlers when it is applied (after armor).
 */
public class DamageTakenComponent extends AbilityComponent<IAbility> {
    private final EventList<IOnDamageTaken> attackEvents = new EventList<>();
    private final EventList<IOnDamageTaken> hurtEvents = new EventList<>();
    private final EventList<IOnDamageTaken> damageEvents = new EventList<>();

    public DamageTakenComponent(IAbility ability) {
        super(ability);
    }

    public DamageTakenComponent(IAbility ability, IOnDamageTaken event, DamageState state) {
        super(ability);
        this.listFor(state).add(100, event);
    }

    private EventList<IOnDamageTaken> listFor(DamageState state) {
        switch (state) {
            case ATTACK:
                return this.attackEvents;
            case HURT:
                return this.hurtEvents;
            default:
                return this.damageEvents;
        }
    }

    public DamageTakenComponent addOnAttackEvent(IOnDamageTaken event) {
        this.attackEvents.add(100, event);
        return this;
    }

    public DamageTakenComponent addOnHurtEvent(IOnDamageTaken event) {
        this.hurtEvents.add(100, event);
        return this;
    }

    /** Runs the handlers of that state in order; the damage left. */
    public float checkDamageTaken(LivingEntity entity, DamageSource source, float damage, DamageState state) {
        float value = damage;
        for (IOnDamageTaken e : this.listFor(state).handlers()) {
            value = e.onDamageTaken(entity, this.getAbility(), source, value);
        }
        return value;
    }

    public interface IOnDamageTaken {
        float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float damage);
    }

    public enum DamageState {
        ATTACK, HURT, DAMAGE
    }
}
