package net.fensania.zazaaddon.init;

/**
 * Entry point kept for the mod constructor. Every ability of the add-on is queued by its own list
 * (AwakenAbilities, ImuAbilities, RaceAndStyleAbilities, DragonAbilities), so nothing is left to
 * queue here.
 */
public class ZazaAbilities {

    /**
     * Empty. Calling it only forces class loading.
     */
    public static void register() {
    }
}
