// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/**
 * The base mod's "Gear Fifth" form, which the mod's Luffy boss keeps up. Using it switches the form on for 1200
 * ticks (using it again while on switches it off); when the form ends a 200-tick cooldown starts. What the form
 * does is the base mod's own and is not carried here.
 */
public class GearFifthAbility extends Ability {
    public static final AbilityCore<GearFifthAbility> INSTANCE = new AbilityCore.Builder<>("Gear Fifth", AbilityCategory.DEVIL_FRUITS, GearFifthAbility::new).build();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public GearFifthAbility(AbilityCore<GearFifthAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.continuousComponent.addEndEvent(this::onEnd);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, 1200.0F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, 200.0F);
    }
}
