// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.brawler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's "King Punch" ability, named here by the mod. */
public class KingPunchAbility extends Ability {
    public static final AbilityCore<KingPunchAbility> INSTANCE = new AbilityCore.Builder<>("King Punch", AbilityCategory.STYLE, KingPunchAbility::new).build();

    public KingPunchAbility(AbilityCore<KingPunchAbility> core) {
        super(core);
    }
}
