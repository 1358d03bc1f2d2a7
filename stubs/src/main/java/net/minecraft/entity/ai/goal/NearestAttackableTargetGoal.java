// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/**
 * Picks the nearest suitable entity of a class (within the follow range, passing the predicate) as the mob's
 * target. With a chance of N, the search runs on about one call in N.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> field_75307_b;
    protected final int field_75308_c;
    private final Predicate<? super LivingEntity> predicate;
    protected LivingEntity field_75309_a;

    public NearestAttackableTargetGoal(MobEntity mob, Class<T> targetClass, boolean checkSight) {
        this(mob, targetClass, 10, checkSight, false, null);
    }

    public NearestAttackableTargetGoal(MobEntity mob, Class<T> targetClass, int chance, boolean checkSight, boolean nearbyOnly, Predicate<? super LivingEntity> predicate) {
        super(mob, checkSight, nearbyOnly);
        this.field_75307_b = targetClass;
        this.field_75308_c = chance;
        this.predicate = predicate;
        this.func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean func_75250_a() {
        if (this.field_75308_c > 0 && this.field_75299_d.func_70681_au().nextInt(this.field_75308_c) != 0) return false;
        this.func_190883_j();
        return this.field_75309_a != null;
    }

    /** Finds the nearest suitable target. */
    protected void func_190883_j() {
        this.field_75309_a = null;
        double range = this.func_111175_f();
        List<T> found = this.field_75299_d.field_70170_p.func_175647_a(this.field_75307_b, this.field_75299_d.func_174813_aQ().func_186662_g(range), e -> true);
        double best = Double.MAX_VALUE;
        for (T candidate : found) {
            if (this.predicate != null && !this.predicate.test(candidate)) continue;
            if (!this.isSuitableTarget(candidate)) continue;
            double d = this.field_75299_d.func_70068_e(candidate);
            if (d < best) {
                best = d;
                this.field_75309_a = candidate;
            }
        }
    }

    @Override
    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.field_75309_a);
        this.field_188509_g = this.field_75309_a;
        super.func_75249_e();
    }
}
