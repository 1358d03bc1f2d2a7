// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;

/**
 * Climbs the mob out of a hole it is stuck in. This is the base mod's own behaviour, which the stand-in does not carry: the goal never starts.
 */
public class ClimbOutOfHoleGoal extends Goal {
    protected final MobEntity entity;

    public ClimbOutOfHoleGoal(MobEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
