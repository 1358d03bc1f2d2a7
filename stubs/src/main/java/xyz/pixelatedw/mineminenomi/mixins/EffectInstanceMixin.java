// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.mixins;

/**
 * What the base mod's mixin adds to an effect instance: its duration can be set. (The game's
 * EffectInstance carries it.)
 */
public interface EffectInstanceMixin {
    void setDuration(int duration);
}
