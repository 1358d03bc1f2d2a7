// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

/** An effect under which an entity cannot move (its duration and amplifier are kept by the entity). */
public class MovementBlockedEffect extends Effect {

    public MovementBlockedEffect() {
        this(EffectType.HARMFUL, 0x000000);
    }

    public MovementBlockedEffect(EffectType type, int color) {
        super(type, color);
    }
}
