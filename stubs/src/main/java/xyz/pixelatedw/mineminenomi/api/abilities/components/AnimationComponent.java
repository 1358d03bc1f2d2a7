// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** The animation the ability plays on its user (nothing is drawn here; the id and time left are kept). */
public class AnimationComponent extends AbilityComponent<IAbility> {
    @Nullable
    private AnimationId<?> animationId;
    private int timeLeft = -1;

    public AnimationComponent(IAbility ability) {
        super(ability);
    }

    public void start(LivingEntity entity, AnimationId<?> animationId) {
        this.start(entity, animationId, -1);
    }

    /** Plays the animation for that many ticks (-1: until stopped). */
    public void start(LivingEntity entity, AnimationId<?> animationId, int duration) {
        this.animationId = animationId;
        this.timeLeft = duration;
    }

    public void stop(LivingEntity entity) {
        this.animationId = null;
        this.timeLeft = -1;
    }

    @Override
    protected void doTick(LivingEntity entity) {
        if (this.animationId != null && this.timeLeft > 0 && --this.timeLeft == 0) {
            this.stop(entity);
        }
    }
}
