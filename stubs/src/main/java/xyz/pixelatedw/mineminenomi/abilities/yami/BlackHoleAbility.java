// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.yami;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's "Black Hole" ability, named here by the mod (its unlock is what some abilities require). */
public class BlackHoleAbility extends Ability {
    public static final AbilityCore<BlackHoleAbility> INSTANCE = new AbilityCore.Builder<>("Black Hole", AbilityCategory.DEVIL_FRUITS, BlackHoleAbility::new).build();

    public BlackHoleAbility(AbilityCore<BlackHoleAbility> core) {
        super(core);
    }
}
