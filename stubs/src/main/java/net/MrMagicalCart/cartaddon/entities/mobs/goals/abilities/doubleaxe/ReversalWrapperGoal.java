// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.doubleaxe;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;

/**
 * Lets the mob use the cart addon's "Reversal" ability in a fight. That ability and its use are the cart addon's own behaviour,
 * which the stand-in does not carry: the goal never starts.
 */
public class ReversalWrapperGoal extends Goal {
    protected final MobEntity entity;

    public ReversalWrapperGoal(MobEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean func_75250_a() {
        return false;
    }
}
