/*
 * Looks up the clip list registered under an ID in ZazaAnimations2 and returns its first clip, or
 * null when the list is null or empty.
 */
package net.fensania.zazaaddon.anim;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.List;

import net.fensania.zazaaddon.init.ZazaAnimations2;

public final class AnimClips {
    private AnimClips() {}

    /** Kalau kamu cuma butuh clip pertama dari ID. */
    public static KeyframeAnimation first(String id) {
        List<KeyframeAnimation> list = ZazaAnimations2.get(id);
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }
}
