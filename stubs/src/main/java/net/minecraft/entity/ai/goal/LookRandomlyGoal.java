// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.MobEntity;

/** Now and then (2% of calls) looks in a random direction for 20 to 40 ticks. */
public class LookRandomlyGoal extends Goal {
    private final MobEntity idleEntity;
    private double lookX;
    private double lookZ;
    private int idleTime;

    public LookRandomlyGoal(MobEntity entity) {
        this.idleEntity = entity;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        return this.idleEntity.func_70681_au().nextFloat() < 0.02F;
    }

    @Override
    public boolean func_75253_b() {
        return this.idleTime >= 0;
    }

    @Override
    public void func_75249_e() {
        double angle = Math.PI * 2.0D * this.idleEntity.func_70681_au().nextDouble();
        this.lookX = Math.cos(angle);
        this.lookZ = Math.sin(angle);
        this.idleTime = 20 + this.idleEntity.func_70681_au().nextInt(20);
    }

    @Override
    public void func_75246_d() {
        --this.idleTime;
        this.idleEntity.func_70671_ap().func_220679_a(this.idleEntity.func_226277_ct_() + this.lookX,
                this.idleEntity.func_226278_cu_() + this.idleEntity.func_213302_cg() * 0.85D,
                this.idleEntity.func_226281_cx_() + this.lookZ, 10.0F, 40.0F);
    }
}
