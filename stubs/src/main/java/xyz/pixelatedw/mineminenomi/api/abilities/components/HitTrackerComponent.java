// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Remembers which entities one use has hit, so each is hit once until the hits are cleared. */
public class HitTrackerComponent extends AbilityComponent<IAbility> {
    private final Set<Entity> hits = Collections.newSetFromMap(new IdentityHashMap<>());

    public HitTrackerComponent(IAbility ability) {
        super(ability);
    }

    /** True (and remembered) the first time an entity is asked about, false after. */
    public boolean canHit(Entity target) {
        return this.hits.add(target);
    }

    public void clearHits() {
        this.hits.clear();
    }
}
