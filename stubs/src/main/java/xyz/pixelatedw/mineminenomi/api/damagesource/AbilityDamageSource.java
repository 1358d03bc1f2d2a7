// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.damagesource;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/** Damage an entity deals through one of its abilities; it takes the ability's element, nature and types. */
public class AbilityDamageSource extends ModDamageSource {
    private final Entity source;
    @Nullable
    private final AbilityCore<?> abilityCore;

    public AbilityDamageSource(String damageType, Entity source, @Nullable IAbility ability) {
        this(damageType, source, ability == null ? null : ability.getCore());
    }

    public AbilityDamageSource(String damageType, Entity source, @Nullable AbilityCore<?> core) {
        super(damageType);
        this.source = source;
        this.abilityCore = core;
        if (core != null) {
            this.setSourceElement(core.getSourceElement());
            this.setHakiNature(core.getSourceHakiNature());
            this.setSourceTypes(core.getSourceTypes());
        }
    }

    public static AbilityDamageSource causeAbilityDamage(LivingEntity entity, AbilityCore<?> core) {
        return new AbilityDamageSource("ability", entity, core);
    }

    @Nullable
    public AbilityCore<?> getAbilitySource() {
        return this.abilityCore;
    }

    @Override
    public Entity func_76346_g() {
        return this.source;
    }

    @Override
    public Entity func_76364_f() {
        return this.source;
    }
}
