// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/**
 * Shoots at the mob's target: walks toward it until it is in range and seen, looks at it, and every attack
 * interval (when the target is seen) calls the mob's ranged attack with the distance factor (0.1 to 1).
 */
public class RangedAttackGoal extends Goal {
    private final MobEntity entityHost;
    private final IRangedAttackMob rangedAttackEntityHost;
    private final double moveSpeed;
    private final int attackInterval;
    private final float attackRadius;
    private LivingEntity attackTarget;
    private int rangedAttackTime = -1;
    private int seeTime;

    public RangedAttackGoal(IRangedAttackMob attacker, double moveSpeed, int attackInterval, float maxAttackDistance) {
        if (!(attacker instanceof LivingEntity)) throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        this.rangedAttackEntityHost = attacker;
        this.entityHost = (MobEntity) attacker;
        this.moveSpeed = moveSpeed;
        this.attackInterval = attackInterval;
        this.attackRadius = maxAttackDistance;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity target = this.entityHost.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        this.attackTarget = target;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        return this.func_75250_a() || !this.entityHost.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75251_c() {
        this.attackTarget = null;
        this.seeTime = 0;
        this.rangedAttackTime = -1;
    }

    @Override
    public void func_75246_d() {
        if (this.attackTarget == null) return;
        double distSq = this.entityHost.func_70068_e(this.attackTarget);
        boolean canSee = this.entityHost.func_70685_l(this.attackTarget);
        this.seeTime = canSee ? this.seeTime + 1 : 0;
        if (distSq <= (double) (this.attackRadius * this.attackRadius) && this.seeTime >= 5) {
            this.entityHost.func_70661_as().func_75499_g();
        } else {
            this.entityHost.func_70661_as().func_75497_a(this.attackTarget, this.moveSpeed);
        }
        this.entityHost.func_70671_ap().func_75651_a(this.attackTarget, 30.0F, 30.0F);
        if (--this.rangedAttackTime == 0) {
            if (!canSee) return;
            float f = (float) Math.sqrt(distSq) / this.attackRadius;
            float factor = Math.max(0.1F, Math.min(1.0F, f));
            this.rangedAttackEntityHost.func_82196_d(this.attackTarget, factor);
            this.rangedAttackTime = this.attackInterval;
        } else if (this.rangedAttackTime < 0) {
            this.rangedAttackTime = this.attackInterval;
        }
    }
}
