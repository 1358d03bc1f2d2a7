// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.haki;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's "Haoshoku Haki" ability, named here by the mod (its unlock is what some abilities require). */
public class HaoshokuHakiAbility extends Ability {
    public static final AbilityCore<HaoshokuHakiAbility> INSTANCE = new AbilityCore.Builder<>("Haoshoku Haki", AbilityCategory.HAKI, HaoshokuHakiAbility::new).build();

    public HaoshokuHakiAbility(AbilityCore<HaoshokuHakiAbility> core) {
        super(core);
    }
}
