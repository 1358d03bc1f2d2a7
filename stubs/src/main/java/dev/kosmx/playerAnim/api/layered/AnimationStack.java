// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;

/** A player's animation layers, ordered by priority (higher plays on top). */
public class AnimationStack implements IAnimation {
    private final List<Integer> priorities = new ArrayList<>();
    private final List<IAnimation> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        int i = 0;
        while (i < priorities.size() && priorities.get(i) <= priority) i++;
        priorities.add(i, priority);
        layers.add(i, layer);
    }

    @Override
    public boolean isActive() {
        for (IAnimation a : layers) if (a.isActive()) return true;
        return false;
    }

    @Override
    public void tick() {
        for (IAnimation a : new ArrayList<>(layers)) a.tick();
    }
}
