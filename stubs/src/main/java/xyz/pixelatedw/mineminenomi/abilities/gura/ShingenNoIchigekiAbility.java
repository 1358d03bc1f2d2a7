// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.gura;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/** The base mod's "Shingen no Ichigeki" ability: a use starts it, another use stops it; the mod checks whether it runs. */
public class ShingenNoIchigekiAbility extends Ability {
    public static final AbilityCore<ShingenNoIchigekiAbility> INSTANCE = new AbilityCore.Builder<>("Shingen no Ichigeki", AbilityCategory.DEVIL_FRUITS, ShingenNoIchigekiAbility::new).build();

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public ShingenNoIchigekiAbility(AbilityCore<?> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }
}
