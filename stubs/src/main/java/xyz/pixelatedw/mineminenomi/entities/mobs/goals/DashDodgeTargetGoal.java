// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;

/**
 * Dashes the mob aside from its target's attacks (cooldown in ticks, dash speed). This is the base mod's own behaviour, which the stand-in does not carry: the goal never starts.
 */
public class DashDodgeTargetGoal extends Goal {
    protected final MobEntity entity;

    public DashDodgeTargetGoal(MobEntity entity, float cooldown, float speed) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
