// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;

/**
 * A passive that keeps attribute modifiers on its owner while getCheck holds, and takes them off
 * when it does not (see updateBonuses). Static modifiers are put on once; dynamic ones are made
 * anew each tick.
 */
public abstract class PassiveStatBonusAbility extends PassiveAbility2 {
    private final List<Object[]> staticAttributes = new ArrayList<>();
    private final List<Object[]> dynamicAttributes = new ArrayList<>();

    public PassiveStatBonusAbility(AbilityCore<?> core) {
        super(core);
    }

    public abstract Predicate<LivingEntity> getCheck();

    public void pushStaticAttribute(Attribute attribute, AttributeModifier modifier) {
        this.staticAttributes.add(new Object[] {attribute, modifier});
    }

    public void pushDynamicAttribute(Attribute attribute, Function<LivingEntity, AttributeModifier> modifier) {
        this.dynamicAttributes.add(new Object[] {attribute, modifier});
    }

    /**
     * Puts the modifiers on while getCheck holds and takes them off when it does not. The ability
     * data calls it for each passive stat bonus on every tick, apart from the ability's own tick
     * (which a passive may replace with its own work); a paused or disabled passive is left as it is.
     */
    @SuppressWarnings("unchecked")
    public void updateBonuses(LivingEntity entity) {
        if (this.pauseTickComponent.isPaused() || this.disableComponent.isDisabled()) {
            return;
        }
        boolean active = this.getCheck().test(entity);
        for (Object[] e : this.staticAttributes) {
            ModifiableAttributeInstance inst = entity.func_110148_a((Attribute) e[0]);
            AttributeModifier mod = (AttributeModifier) e[1];
            if (inst == null) {
                continue;
            }
            boolean has = inst.func_111127_a(mod.func_111167_a()) != null;
            if (active && !has) {
                inst.func_233767_b_(mod);
            } else if (!active && has) {
                inst.func_188479_b(mod.func_111167_a());
            }
        }
        for (Object[] e : this.dynamicAttributes) {
            ModifiableAttributeInstance inst = entity.func_110148_a((Attribute) e[0]);
            if (inst == null) {
                continue;
            }
            AttributeModifier mod = ((Function<LivingEntity, AttributeModifier>) e[1]).apply(entity);
            inst.func_188479_b(mod.func_111167_a());
            if (active) {
                inst.func_233767_b_(mod);
            }
        }
    }
}
