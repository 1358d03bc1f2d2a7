// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.fishman;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;

/**
 * Lets the mob use the base mod's "Mizu Osu" ability in a fight. That ability and its use are the base mod's own behaviour,
 * which the stand-in does not carry: the goal never starts.
 */
public class MizuOsuWrapperGoal extends Goal {
    protected final MobEntity entity;

    public MizuOsuWrapperGoal(MobEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
