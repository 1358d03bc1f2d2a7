// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.abilities.ryusoken;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;

/** The passive of the ryusoken style that the mod's bosses keep running (its bonuses are the host mod's own and not carried here). */
public class RyusokenBonusesAbility extends PassiveAbility2 {
    public static final AbilityCore<RyusokenBonusesAbility> INSTANCE = new AbilityCore.Builder<>("Ryusoken Bonuses", AbilityCategory.STYLE, AbilityType.PASSIVE, RyusokenBonusesAbility::new).build();

    public RyusokenBonusesAbility(AbilityCore<RyusokenBonusesAbility> core) {
        super(core);
    }
}
