// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/**
 * Now and then (2% of calls) looks at the nearest entity of a class within the distance (the mob's target, when it
 * has one) for 40 to 80 ticks.
 */
public class LookAtGoal extends Goal {
    protected final MobEntity field_75332_b;
    protected Entity field_75334_a;
    protected final float field_75333_c;
    protected final Class<? extends LivingEntity> field_75329_f;
    private int lookTime;

    public LookAtGoal(MobEntity entity, Class<? extends LivingEntity> watchTargetClass, float maxDistance) {
        this.field_75332_b = entity;
        this.field_75329_f = watchTargetClass;
        this.field_75333_c = maxDistance;
        this.func_220684_a(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        if (this.field_75332_b.func_70681_au().nextFloat() >= 0.02F) return false;
        if (this.field_75332_b.func_70638_az() != null) {
            this.field_75334_a = this.field_75332_b.func_70638_az();
            return true;
        }
        List<? extends LivingEntity> found = this.field_75332_b.field_70170_p.func_175647_a(this.field_75329_f,
                this.field_75332_b.func_174813_aQ().func_186662_g(this.field_75333_c), e -> e != this.field_75332_b && e.func_70089_S());
        this.field_75334_a = null;
        double best = (double) this.field_75333_c * this.field_75333_c;
        for (LivingEntity e : found) {
            double d = this.field_75332_b.func_70068_e(e);
            if (d <= best) {
                best = d;
                this.field_75334_a = e;
            }
        }
        return this.field_75334_a != null;
    }

    @Override
    public boolean func_75253_b() {
        return this.field_75334_a != null && this.field_75334_a.func_70089_S()
                && this.field_75332_b.func_70068_e(this.field_75334_a) <= (double) this.field_75333_c * this.field_75333_c
                && this.lookTime > 0;
    }

    @Override
    public void func_75249_e() {
        this.lookTime = 40 + this.field_75332_b.func_70681_au().nextInt(40);
    }

    @Override
    public void func_75251_c() {
        this.field_75334_a = null;
    }

    @Override
    public void func_75246_d() {
        this.field_75332_b.func_70671_ap().func_75651_a(this.field_75334_a, 10.0F, 40.0F);
        --this.lookTime;
    }
}
