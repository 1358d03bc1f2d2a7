// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Fires an ability's trigger events a number of times, one every interval ticks (the first on the
 * first tick after start), then runs the stop events.
 */
public class RepeaterComponent extends AbilityComponent<IAbility> {
    private final EventList<IEvent> triggerEvents = new EventList<>();
    private final EventList<IEvent> stopEvents = new EventList<>();
    private boolean repeating;
    private int maxTriggers;
    private int interval;
    private int triggerCount;
    private int ticksToNext;

    public RepeaterComponent(IAbility ability) {
        super(ability);
    }

    public RepeaterComponent addTriggerEvent(IEvent event) {
        return this.addTriggerEvent(100, event);
    }

    public RepeaterComponent addTriggerEvent(int priority, IEvent event) {
        this.triggerEvents.add(priority, event);
        return this;
    }

    public RepeaterComponent addStopEvent(IEvent event) {
        return this.addStopEvent(100, event);
    }

    public RepeaterComponent addStopEvent(int priority, IEvent event) {
        this.stopEvents.add(priority, event);
        return this;
    }

    public void start(LivingEntity entity, int maxTriggers, int interval) {
        this.repeating = true;
        this.maxTriggers = maxTriggers;
        this.interval = Math.max(1, interval);
        this.triggerCount = 0;
        this.ticksToNext = 0;
    }

    public void stop(LivingEntity entity) {
        if (!this.repeating) {
            return;
        }
        this.repeating = false;
        this.stopEvents.forEach(e -> e.run(entity, this.getAbility()));
    }

    public int getMaxTriggers() {
        return this.maxTriggers;
    }

    public int getTriggerCount() {
        return this.triggerCount;
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (!this.repeating) {
            return;
        }
        if (this.ticksToNext > 0) {
            this.ticksToNext--;
            return;
        }
        this.triggerCount++;
        this.triggerEvents.forEach(e -> {
            if (this.repeating) {
                e.run(entity, this.getAbility());
            }
        });
        this.ticksToNext = this.interval - 1;
        if (this.repeating && this.triggerCount >= this.maxTriggers) {
            this.stop(entity);
        }
    }
}
