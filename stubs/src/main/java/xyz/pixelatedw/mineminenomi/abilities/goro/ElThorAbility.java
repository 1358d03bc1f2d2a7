// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.goro;

import java.awt.Color;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's "El Thor" ability; the mod takes the colour of its thunder. */
public class ElThorAbility extends Ability {
    public static final Color YELLOW_THUNDER = new Color(255, 230, 80);
    public static final AbilityCore<ElThorAbility> INSTANCE = new AbilityCore.Builder<>("El Thor", AbilityCategory.DEVIL_FRUITS, ElThorAbility::new).build();

    public ElThorAbility(AbilityCore<ElThorAbility> core) {
        super(core);
    }
}
