// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;

/**
 * Base of the goals that choose the mob's attack target. A chosen target is kept while it lives, stays within the
 * follow range, is no team mate, and (when sight is checked) has not been out of sight for more than 60 ticks;
 * when the goal stops the mob's target is cleared.
 */
public abstract class TargetGoal extends Goal {
    protected final MobEntity field_75299_d;
    protected final boolean field_75297_f;
    private final boolean nearbyOnly;
    protected LivingEntity field_188509_g;
    protected int field_188510_h = 60;
    private int unseenTicks;

    public TargetGoal(MobEntity mob, boolean checkSight) {
        this(mob, checkSight, false);
    }

    public TargetGoal(MobEntity mob, boolean checkSight, boolean nearbyOnly) {
        this.field_75299_d = mob;
        this.field_75297_f = checkSight;
        this.nearbyOnly = nearbyOnly;
    }

    /** The follow range: how far targets are searched and kept. */
    protected double func_111175_f() {
        ModifiableAttributeInstance range = this.field_75299_d.func_110148_a(Attributes.field_233819_b_);
        return range == null ? 16.0D : range.func_111126_e();
    }

    /** Whether this entity may be taken (or kept) as the target. */
    protected boolean isSuitableTarget(LivingEntity target) {
        if (target == null || target == this.field_75299_d || !target.func_70089_S() || target.func_175149_v()) return false;
        if (this.field_75299_d.func_184191_r(target)) return false;
        if (!this.field_75299_d.func_213336_c(target)) return false;
        double range = this.func_111175_f();
        if (this.field_75299_d.func_70068_e(target) > range * range) return false;
        if (this.nearbyOnly && this.field_75299_d.func_70068_e(target) > 16.0D * 16.0D) return false;
        return !this.field_75297_f || this.field_75299_d.func_70685_l(target);
    }

    @Override
    public boolean func_75253_b() {
        LivingEntity target = this.field_75299_d.func_70638_az();
        if (target == null) target = this.field_188509_g;
        if (target == null || !target.func_70089_S() || target.func_175149_v()) return false;
        if (this.field_75299_d.func_184191_r(target)) return false;
        double range = this.func_111175_f();
        if (this.field_75299_d.func_70068_e(target) > range * range) return false;
        if (this.field_75297_f) {
            if (this.field_75299_d.func_70685_l(target)) this.unseenTicks = 0;
            else if (++this.unseenTicks > this.field_188510_h) return false;
        }
        this.field_75299_d.func_70624_b(target);
        return true;
    }

    @Override
    public void func_75249_e() {
        this.unseenTicks = 0;
    }

    @Override
    public void func_75251_c() {
        this.field_75299_d.func_70624_b(null);
        this.field_188509_g = null;
    }
}
