// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.abilities.haki;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** The base mod's "Busoshoku Haki: Internal Destruction" ability, named here by the mod (its unlock is what some abilities require). */
public class BusoshokuHakiInternalDestructionAbility extends Ability {
    public static final AbilityCore<BusoshokuHakiInternalDestructionAbility> INSTANCE = new AbilityCore.Builder<>("Busoshoku Haki: Internal Destruction", AbilityCategory.HAKI, BusoshokuHakiInternalDestructionAbility::new).build();

    public BusoshokuHakiInternalDestructionAbility(AbilityCore<BusoshokuHakiInternalDestructionAbility> core) {
        super(core);
    }
}
