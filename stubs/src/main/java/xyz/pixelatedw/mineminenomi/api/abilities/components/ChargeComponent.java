// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Charges an ability up: start events, a tick event each tick (the first sees charge time 0), and
 * end events when the charge is full (charge time reaches the maximum) or is stopped early. A use of
 * the ability while it charges releases the charge (if the stop check allows it then).
 */
public class ChargeComponent extends AbilityComponent<IAbility> {
    private final EventList<IEvent> startEvents = new EventList<>();
    private final EventList<IEvent> tickEvents = new EventList<>();
    private final EventList<IEvent> endEvents = new EventList<>();
    private boolean charging;
    private float chargeTime;
    private float maxChargeTime;
    private final Predicate<ChargeComponent> canStopCheck;

    public ChargeComponent(IAbility ability) {
        this(ability, c -> true);
    }

    /** The check says when a use may release the charge before it is full. */
    public ChargeComponent(IAbility ability, Predicate<ChargeComponent> canStopCheck) {
        super(ability);
        this.canStopCheck = canStopCheck;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float chargeTime) {
        return (entity, ability) -> new StringTextComponent("Charge Time: " + CooldownComponent.seconds(chargeTime) + " seconds");
    }

    public ChargeComponent addStartEvent(IEvent event) {
        return this.addStartEvent(100, event);
    }

    public ChargeComponent addStartEvent(int priority, IEvent event) {
        this.startEvents.add(priority, event);
        return this;
    }

    public ChargeComponent addTickEvent(IEvent event) {
        return this.addTickEvent(100, event);
    }

    public ChargeComponent addTickEvent(int priority, IEvent event) {
        this.tickEvents.add(priority, event);
        return this;
    }

    public ChargeComponent addEndEvent(IEvent event) {
        return this.addEndEvent(100, event);
    }

    public ChargeComponent addEndEvent(int priority, IEvent event) {
        this.endEvents.add(priority, event);
        return this;
    }

    /** Starts a charge of that many ticks unless one is under way; true when it started. */
    public boolean startCharging(LivingEntity entity, float maxChargeTime) {
        if (this.charging) {
            return false;
        }
        this.charging = true;
        this.chargeTime = 0;
        this.maxChargeTime = maxChargeTime;
        this.startEvents.forEach(e -> e.run(entity, this.getAbility()));
        return true;
    }

    public void stopCharging(LivingEntity entity) {
        if (!this.charging) {
            return;
        }
        this.charging = false;
        this.endEvents.forEach(e -> e.run(entity, this.getAbility()));
    }

    /** A use while charging releases the charge (when the check allows) and does nothing else. */
    @Override
    public boolean interceptUse(LivingEntity entity) {
        if (!this.charging) {
            return false;
        }
        if (this.canStopCheck.test(this)) {
            this.stopCharging(entity);
        }
        return true;
    }

    public boolean isCharging() {
        return this.charging;
    }

    public float getChargeTime() {
        return this.chargeTime;
    }

    /** How full the charge is, 0 to 1. */
    public float getChargePercentage() {
        return this.maxChargeTime <= 0 ? 1 : Math.min(1, this.chargeTime / this.maxChargeTime);
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (!this.charging) {
            return;
        }
        this.tickEvents.forEach(e -> {
            if (this.charging) {
                e.run(entity, this.getAbility());
            }
        });
        if (!this.charging) {
            return;
        }
        this.chargeTime++;
        if (this.chargeTime >= this.maxChargeTime) {
            this.stopCharging(entity);
        }
    }
}
