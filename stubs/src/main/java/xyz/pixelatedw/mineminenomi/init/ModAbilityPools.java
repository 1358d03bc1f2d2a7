// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;

/** The base mod's ability pools this mod's abilities join. */
public class ModAbilityPools {
    public static final AbilityPool2 ADVANCED_HAOSHOKU_HAKI = new AbilityPool2("advanced_haoshoku_haki");
    public static final AbilityPool2 GRAB_ABILITY = new AbilityPool2("grab_ability");
    public static final AbilityPool2 TEKKAI_LIKE = new AbilityPool2("tekkai_like");
}
