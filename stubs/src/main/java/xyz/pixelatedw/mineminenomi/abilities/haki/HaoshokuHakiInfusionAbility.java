// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.haki;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;

/**
 * The base mod's "Haoshoku Haki: Infusion": it infuses the user's fists with conqueror's haki (a
 * punch ability: a use arms the fists, another use stops).
 */
public class HaoshokuHakiInfusionAbility extends PunchAbility2 {
    public static final AbilityCore<HaoshokuHakiInfusionAbility> INSTANCE = new AbilityCore.Builder<>("Haoshoku Haki: Infusion", AbilityCategory.HAKI, HaoshokuHakiInfusionAbility::new).build();

    public HaoshokuHakiInfusionAbility(AbilityCore<?> core) {
        super(core);
    }
}
