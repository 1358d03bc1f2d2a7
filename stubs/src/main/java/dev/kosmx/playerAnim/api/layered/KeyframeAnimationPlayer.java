// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Plays one clip: counts ticks; ends at the clip's length unless the clip loops. */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    @Override
    public boolean isActive() {
        return data.isLooped() || tick < data.getLength() * 20.0F;
    }

    @Override
    public void tick() {
        if (isActive()) tick++;
    }
}
