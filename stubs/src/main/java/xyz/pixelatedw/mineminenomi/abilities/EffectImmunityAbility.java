// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;

/** A passive that keeps some effects off its owner: each tick any of them it has is removed. */
public class EffectImmunityAbility extends PassiveAbility2 {
    private final ImmunityInfo info;

    public EffectImmunityAbility(AbilityCore<?> core, ImmunityInfo info) {
        super(core);
        this.info = info;
        this.addTickEvent((entity, ability) -> this.removeEffects(entity));
    }

    private void removeEffects(LivingEntity entity) {
        for (Supplier<Effect> effect : this.info.effects) {
            Effect e = effect.get();
            if (e != null && entity.func_70644_a(e)) {
                entity.func_195063_d(e);
            }
        }
    }

    /** The effects an entity is immune to (each read from its supplier when checked). */
    public static class ImmunityInfo {
        private final List<Supplier<Effect>> effects = new ArrayList<>();

        @SafeVarargs
        public final ImmunityInfo addImmunityEffects(Supplier<Effect>... effects) {
            this.effects.addAll(Arrays.asList(effects));
            return this;
        }

        public boolean isImmune(Effect effect) {
            for (Supplier<Effect> e : this.effects) {
                if (e.get() == effect) {
                    return true;
                }
            }
            return false;
        }
    }
}
