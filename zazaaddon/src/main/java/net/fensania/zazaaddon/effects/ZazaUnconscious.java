package net.fensania.zazaaddon.effects;

import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;

/**
 * Knocked out: the entity cannot move while the effect lasts. JoyBoyHaki puts it on the targets
 * of its burst.
 */
public class ZazaUnconscious extends MovementBlockedEffect
{
}
