// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;

/**
 * Targets whoever last hurt the mob (its revenge target), once per hurt: it starts when the revenge timer has
 * changed since it last started and the attacker is a suitable target (not of an ignored class).
 */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] ignored;
    private int revengeTimerOld;

    public HurtByTargetGoal(CreatureEntity creature, Class<?>... ignored) {
        super(creature, true);
        this.ignored = ignored;
        this.func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean func_75250_a() {
        int timer = this.field_75299_d.func_142015_aE();
        LivingEntity attacker = this.field_75299_d.func_70643_av();
        if (timer == this.revengeTimerOld || attacker == null) return false;
        for (Class<?> c : this.ignored) if (c.isInstance(attacker)) return false;
        return this.isRevengeTarget(attacker);
    }

    /** Whether the attacker may be taken as the target; sight is not needed to strike back. */
    protected boolean isRevengeTarget(LivingEntity attacker) {
        return attacker != this.field_75299_d && attacker.func_70089_S() && !attacker.func_175149_v()
                && !this.field_75299_d.func_184191_r(attacker) && this.field_75299_d.func_213336_c(attacker);
    }

    @Override
    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.field_75299_d.func_70643_av());
        this.field_188509_g = this.field_75299_d.func_70638_az();
        this.revengeTimerOld = this.field_75299_d.func_142015_aE();
        this.field_188510_h = 300;
        super.func_75249_e();
    }
}
