// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Keeps an ability running: start events when it starts, a tick event each tick it runs (the first
 * one sees continue time 0), end events when it stops. With a threshold above 0 it stops by itself
 * once it has run that many ticks; with none (-1) it runs until stopped.
 */
public class ContinuousComponent extends AbilityComponent<IAbility> {
    private final boolean isHidden;
    private final EventList<IEvent> startEvents = new EventList<>();
    private final EventList<IEvent> tickEvents = new EventList<>();
    private final EventList<IEvent> endEvents = new EventList<>();
    private boolean continuous;
    private float continueTime;
    private float thresholdTime = -1;

    public ContinuousComponent(IAbility ability) {
        this(ability, false);
    }

    public ContinuousComponent(IAbility ability, boolean isHidden) {
        super(ability);
        this.isHidden = isHidden;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (entity, ability) -> new StringTextComponent("Duration: until stopped");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float duration) {
        return (entity, ability) -> new StringTextComponent("Duration: " + CooldownComponent.seconds(duration) + " seconds");
    }

    public ContinuousComponent addStartEvent(IEvent event) {
        return this.addStartEvent(100, event);
    }

    public ContinuousComponent addStartEvent(int priority, IEvent event) {
        this.startEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addTickEvent(IEvent event) {
        return this.addTickEvent(100, event);
    }

    public ContinuousComponent addTickEvent(int priority, IEvent event) {
        this.tickEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addEndEvent(IEvent event) {
        return this.addEndEvent(100, event);
    }

    public ContinuousComponent addEndEvent(int priority, IEvent event) {
        this.endEvents.add(priority, event);
        return this;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    public boolean startContinuity(LivingEntity entity) {
        return this.startContinuity(entity, -1);
    }

    /** Starts unless already running; true when it started. */
    public boolean startContinuity(LivingEntity entity, float thresholdTime) {
        if (this.continuous) {
            return false;
        }
        this.continuous = true;
        this.continueTime = 0;
        this.thresholdTime = thresholdTime;
        this.startEvents.forEach(e -> e.run(entity, this.getAbility()));
        return true;
    }

    /** A key press on a continuous ability: stops it when running, starts it otherwise. */
    public void triggerContinuity(LivingEntity entity) {
        this.triggerContinuity(entity, -1);
    }

    public void triggerContinuity(LivingEntity entity, float thresholdTime) {
        if (this.continuous) {
            this.stopContinuity(entity);
        } else {
            this.startContinuity(entity, thresholdTime);
        }
    }

    public void stopContinuity(LivingEntity entity) {
        if (!this.continuous) {
            return;
        }
        this.continuous = false;
        this.endEvents.forEach(e -> e.run(entity, this.getAbility()));
    }

    public boolean isContinuous() {
        return this.continuous;
    }

    public float getContinueTime() {
        return this.continueTime;
    }

    public void setThresholdTime(LivingEntity entity, float thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    public boolean isInfinite() {
        return this.thresholdTime <= 0;
    }

    @Override
    public void save(CompoundNBT nbt) {
        nbt.func_74757_a("continuous", this.continuous);
        nbt.func_74776_a("continueTime", this.continueTime);
        nbt.func_74776_a("thresholdTime", this.thresholdTime);
    }

    @Override
    public void load(CompoundNBT nbt) {
        this.continuous = nbt.func_74767_n("continuous");
        this.continueTime = nbt.func_74760_g("continueTime");
        this.thresholdTime = nbt.func_74764_b("thresholdTime") ? nbt.func_74760_g("thresholdTime") : -1;
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (!this.continuous) {
            return;
        }
        this.tickEvents.forEach(e -> {
            if (this.continuous) {
                e.run(entity, this.getAbility());
            }
        });
        if (!this.continuous) {
            return;
        }
        this.continueTime++;
        if (this.thresholdTime > 0 && this.continueTime >= this.thresholdTime) {
            this.stopContinuity(entity);
        }
    }
}
