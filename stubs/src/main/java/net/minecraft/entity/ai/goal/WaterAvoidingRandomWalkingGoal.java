// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.util.math.BlockPos;

/**
 * When idle (about one call in 120, never while it has a target), walks to a random spot up to 10 blocks away at
 * its own height that holds no fluid.
 */
public class WaterAvoidingRandomWalkingGoal extends Goal {
    protected final CreatureEntity field_75457_a;
    protected final double field_75455_e;
    private double x;
    private double y;
    private double z;

    public WaterAvoidingRandomWalkingGoal(CreatureEntity creature, double speed) {
        this.field_75457_a = creature;
        this.field_75455_e = speed;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean func_75250_a() {
        if (this.field_75457_a.func_70638_az() != null) return false;
        if (this.field_75457_a.func_70681_au().nextInt(120) != 0) return false;
        for (int i = 0; i < 10; i++) {
            double px = Math.floor(this.field_75457_a.func_226277_ct_()) + this.field_75457_a.func_70681_au().nextInt(21) - 10 + 0.5D;
            double py = Math.floor(this.field_75457_a.func_226278_cu_());
            double pz = Math.floor(this.field_75457_a.func_226281_cx_()) + this.field_75457_a.func_70681_au().nextInt(21) - 10 + 0.5D;
            if (this.field_75457_a.field_70170_p.func_204610_c(new BlockPos(px, py, pz)).func_206888_e()) {
                this.x = px;
                this.y = py;
                this.z = pz;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean func_75253_b() {
        return !this.field_75457_a.func_70661_as().func_75500_f() && this.field_75457_a.func_70638_az() == null;
    }

    @Override
    public void func_75249_e() {
        this.field_75457_a.func_70661_as().func_75492_a(this.x, this.y, this.z, this.field_75455_e);
    }

    @Override
    public void func_75251_c() {
        this.field_75457_a.func_70661_as().func_75499_g();
    }
}
