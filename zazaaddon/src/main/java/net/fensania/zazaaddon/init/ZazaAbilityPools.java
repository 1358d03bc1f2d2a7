package net.fensania.zazaaddon.init;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;

/**
 * The addon's ability pools. Abilities that name the same pool in their PoolComponent share it,
 * as MMnM's own ModAbilityPools do.
 */
public final class ZazaAbilityPools {
    /** The shield style's guard abilities. */
    public static final AbilityPool2 SHIELD_ABILITY = new AbilityPool2("shield_ability");
    /** The zoan awakening and the abilities it shares its pool with. */
    public static final AbilityPool2 ZOAN_AWAKEN_POOL = new AbilityPool2("zoan_awaken_pool");

    private ZazaAbilityPools() {
    }
}
