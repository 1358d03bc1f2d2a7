// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.entities.ai;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * A goal that has its mob use one ability. Making the goal gives the mob that ability: the instance already
 * equipped (or passive) in its ability data, or else it is unlocked there and, unless unlocking made its passive
 * instance, a new instance is equipped (so it ticks with the mob's other abilities). The goal starts when the ability passes its own checks (cooldown and the rest) and the
 * subclass's {@link #canUseWrapper()} passes; starting runs {@link #startWrapper()} and then uses the ability, as a
 * key press would. It runs while the ability is still going (continuous or charging) and
 * {@link #canContinueToUseWrapper()} passes, ticking {@link #tickWrapper()}; {@link #stopWrapper()} runs when it
 * stops. It takes no controls, so it runs beside the mob's moving and attacking goals.
 */
public abstract class AbilityWrapperGoal<E extends MobEntity, A extends IAbility> extends Goal {
    protected final E entity;
    private final AbilityCore<A> core;
    private A ability;

    public AbilityWrapperGoal(E entity, AbilityCore<A> core) {
        this.entity = entity;
        this.core = core;
        IAbilityData data = AbilityDataCapability.get(entity);
        A have = data == null ? null : this.findIn(data);
        if (have == null && data != null) {
            data.addUnlockedAbility(core);
            have = this.findIn(data);
        }
        if (have == null) {
            have = core.createAbility();
            if (data != null) data.addEquippedAbility(have);
        }
        this.ability = have;
    }

    private A findIn(IAbilityData data) {
        A have = data.getEquippedAbility(this.core);
        return have != null ? have : data.getPassiveAbility(this.core);
    }

    /** The mob's instance of the ability. */
    public A getAbility() {
        IAbilityData data = AbilityDataCapability.get(this.entity);
        A have = data == null ? null : this.findIn(data);
        if (have != null) this.ability = have;
        return this.ability;
    }

    /** Whether the goal should start, once the ability itself could be used. */
    public abstract boolean canUseWrapper();

    /** Whether the goal should go on while the ability is still going. */
    public abstract boolean canContinueToUseWrapper();

    /** Runs as the goal starts, before the ability is used. */
    public abstract void startWrapper();

    /** Runs each tick while the goal runs. */
    public abstract void tickWrapper();

    /** Runs when the goal stops. */
    public abstract void stopWrapper();

    /** Whether the ability is still going: continuous, or charging. */
    protected boolean isAbilityInUse(A ability) {
        if (ability.isContinuous()) return true;
        return ability.getComponent(ChargeComponent.class).map(ChargeComponent::isCharging).orElse(false);
    }

    @Override
    public boolean func_75250_a() {
        A a = this.getAbility();
        if (a == null || !this.entity.func_70089_S() || this.isAbilityInUse(a)) return false;
        if (a instanceof Ability && ((Ability) a).canUse(this.entity).isFail()) return false;
        return this.canUseWrapper();
    }

    @Override
    public boolean func_75253_b() {
        A a = this.getAbility();
        return a != null && this.entity.func_70089_S() && this.isAbilityInUse(a) && this.canContinueToUseWrapper();
    }

    @Override
    public void func_75249_e() {
        this.startWrapper();
        A a = this.getAbility();
        if (a != null) a.use(this.entity);
    }

    @Override
    public void func_75246_d() {
        this.tickWrapper();
    }

    @Override
    public void func_75251_c() {
        this.stopWrapper();
    }
}
