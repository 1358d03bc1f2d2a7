// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * Lets an ability act on its owner's melee hits. The try-hit handlers decide (PASS: not this
 * ability's hit, HIT: it is, FAIL: the hit is stopped); on a HIT (or with no try-hit handler) the
 * on-hit handlers run, and any of them answering false stops the hit's damage.
 */
public class HitTriggerComponent extends AbilityComponent<IAbility> {
    private final EventList<ITryHit> tryHitEvents = new EventList<>();
    private final EventList<IOnHit> onHitEvents = new EventList<>();

    public HitTriggerComponent(IAbility ability) {
        super(ability);
    }

    public HitTriggerComponent addTryHitEvent(ITryHit event) {
        this.tryHitEvents.add(100, event);
        return this;
    }

    public HitTriggerComponent addOnHitEvent(IOnHit event) {
        this.onHitEvents.add(100, event);
        return this;
    }

    /** True when the hit goes on (deals its damage). */
    public boolean onHit(LivingEntity entity, LivingEntity target, ModDamageSource source) {
        HitResult result = this.tryHitEvents.handlers().isEmpty() ? HitResult.HIT : HitResult.PASS;
        for (ITryHit e : this.tryHitEvents.handlers()) {
            HitResult r = e.tryHit(entity, target, source, this.getAbility());
            if (r == HitResult.FAIL) {
                return false;
            }
            if (r == HitResult.HIT) {
                result = HitResult.HIT;
            }
        }
        if (result != HitResult.HIT) {
            return true;
        }
        boolean goOn = true;
        for (IOnHit e : this.onHitEvents.handlers()) {
            goOn &= e.onHit(entity, target, source, this.getAbility());
        }
        return goOn;
    }

    public interface ITryHit {
        HitResult tryHit(LivingEntity entity, LivingEntity target, ModDamageSource source, IAbility ability);
    }

    public interface IOnHit {
        boolean onHit(LivingEntity entity, LivingEntity target, ModDamageSource source, IAbility ability);
    }

    public enum HitResult {
        PASS, HIT, FAIL
    }
}
