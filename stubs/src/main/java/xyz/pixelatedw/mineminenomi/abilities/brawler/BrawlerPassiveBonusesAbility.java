// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.brawler;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;

/** The passive of the brawler style that the mod's bosses keep running (its bonuses are the host mod's own and not carried here). */
public class BrawlerPassiveBonusesAbility extends PassiveAbility2 {
    public static final AbilityCore<BrawlerPassiveBonusesAbility> INSTANCE = new AbilityCore.Builder<>("Brawler Passive Bonuses", AbilityCategory.STYLE, AbilityType.PASSIVE, BrawlerPassiveBonusesAbility::new).build();

    public BrawlerPassiveBonusesAbility(AbilityCore<BrawlerPassiveBonusesAbility> core) {
        super(core);
    }
}
