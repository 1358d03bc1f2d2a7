// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.vector.Vector3d;

/** Keeps a mob afloat: while it is in water it rises a little each tick. */
public class SwimGoal extends Goal {
    private final MobEntity entity;

    public SwimGoal(MobEntity entity) {
        this.entity = entity;
        this.func_220684_a(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean func_75250_a() {
        return this.entity.func_70090_H();
    }

    @Override
    public void func_75246_d() {
        if (this.entity.func_70681_au().nextFloat() < 0.8F) {
            Vector3d m = this.entity.func_213322_ci();
            this.entity.func_213293_j(m.field_72450_a, Math.max(m.field_72448_b, 0.0D) + 0.04D, m.field_72449_c);
        }
    }
}
