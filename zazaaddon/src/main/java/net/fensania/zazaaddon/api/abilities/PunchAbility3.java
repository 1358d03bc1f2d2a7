package net.fensania.zazaaddon.api.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;

/**
 * Base of the add-on's punch abilities (the punch awakenings and Haki Killer). It is the base mod's
 * punch ability as it is: the inherited continuousComponent arms the fists for getPunchHoldTime,
 * statsComponent carries the stat modifiers, cooldownComponent takes getPunchCooldown when the
 * continuity ends, and each punch landed while canActivate holds runs onHitEffect.
 */
public abstract class PunchAbility3 extends PunchAbility2 {

    public PunchAbility3(AbilityCore<?> core) {
        super(core);
    }
}
