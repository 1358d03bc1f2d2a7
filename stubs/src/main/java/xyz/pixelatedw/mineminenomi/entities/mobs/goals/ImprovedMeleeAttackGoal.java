// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals;

import java.util.EnumSet;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.ai.goal.Goal;

/**
 * Melee: walks to the mob's target (repathing every few ticks), looks at it, and hits it through the mob's
 * attackEntityAsMob once it is in reach, at most once per 20 ticks. With long memory the chase goes on without a
 * path while the target is within the follow range.
 */
public class ImprovedMeleeAttackGoal extends Goal {
    protected final MobEntity attacker;
    private final double speed;
    private final boolean longMemory;
    private int repathDelay;
    private int attackCooldown;

    public ImprovedMeleeAttackGoal(MobEntity attacker, double speed, boolean useLongMemory) {
        this.attacker = attacker;
        this.speed = speed;
        this.longMemory = useLongMemory;
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private double followRange() {
        ModifiableAttributeInstance range = this.attacker.func_110148_a(Attributes.field_233819_b_);
        return range == null ? 16.0D : range.func_111126_e();
    }

    /** Squared reach to this target. */
    protected double getAttackReachSqr(LivingEntity target) {
        return this.attacker.func_213311_cf() * 2.0F * this.attacker.func_213311_cf() * 2.0F + target.func_213311_cf();
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity target = this.attacker.func_70638_az();
        if (target == null || !target.func_70089_S()) return false;
        return this.attacker.func_70661_as().func_75494_a(target, 0) != null
                || this.attacker.func_70068_e(target) <= this.getAttackReachSqr(target);
    }

    @Override
    public boolean func_75253_b() {
        LivingEntity target = this.attacker.func_70638_az();
        if (target == null || !target.func_70089_S() || target.func_175149_v()) return false;
        double range = this.followRange();
        if (this.attacker.func_70068_e(target) > range * range) return false;
        return this.longMemory || !this.attacker.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e() {
        this.attacker.func_70661_as().func_75497_a(this.attacker.func_70638_az(), this.speed);
        this.repathDelay = 0;
        this.attackCooldown = 0;
    }

    @Override
    public void func_75251_c() {
        this.attacker.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        LivingEntity target = this.attacker.func_70638_az();
        if (target == null) return;
        this.attacker.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        double distSq = this.attacker.func_70068_e(target);
        double reach = this.getAttackReachSqr(target);
        if (--this.repathDelay <= 0) {
            this.repathDelay = 4 + this.attacker.func_70681_au().nextInt(7);
            if (distSq > reach) this.attacker.func_70661_as().func_75497_a(target, this.speed);
        }
        this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
        if (distSq <= reach && this.attackCooldown <= 0) {
            this.attackCooldown = 20;
            this.attacker.func_70652_k(target);
        }
    }
}
