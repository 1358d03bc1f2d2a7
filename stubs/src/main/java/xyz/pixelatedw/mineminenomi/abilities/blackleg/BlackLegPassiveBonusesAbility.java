// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.blackleg;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;

/** The passive of the black leg style that the mod's bosses keep running (its bonuses are the host mod's own and not carried here). */
public class BlackLegPassiveBonusesAbility extends PassiveAbility2 {
    public static final AbilityCore<BlackLegPassiveBonusesAbility> INSTANCE = new AbilityCore.Builder<>("Black Leg Passive Bonuses", AbilityCategory.STYLE, AbilityType.PASSIVE, BlackLegPassiveBonusesAbility::new).build();

    public BlackLegPassiveBonusesAbility(AbilityCore<BlackLegPassiveBonusesAbility> core) {
        super(core);
    }
}
