package net.fensania.zazaaddon.entities.mobs.goals;

import net.minecraft.entity.ai.goal.Goal;

/**
 * Lets the wrapped goal's start check run only on every interval-th call. All other calls pass
 * straight through.
 */
public class ThrottledGoal extends Goal {

    private final Goal wrapped;
    private final int interval;
    private int tickCounter = 0;

    public ThrottledGoal(Goal wrapped, int interval) {
        this.wrapped = wrapped;
        // Clamped to at least 1. With 1, the wrapped check runs on every call. With 5, calls 1 to
        // 4 return false and the fifth delegates.
        this.interval = Math.max(1, interval);
        // The wrapped goal's move, look or jump flags, so the selector keeps conflicting goals apart.
        this.func_220684_a(wrapped.func_220683_h());
    }

    @Override
    public boolean func_75250_a() {
        // Only run the underlying can-use check at intervals
        tickCounter++;
        if (tickCounter >= interval) {
            tickCounter = 0;
            return wrapped.func_75250_a();
        }
        return false;
    }

    @Override
    public boolean func_75253_b() { return wrapped.func_75253_b(); }
    @Override
    public void func_75249_e() { wrapped.func_75249_e(); }
    @Override
    public void func_75246_d() { wrapped.func_75246_d(); }
    @Override
    public void func_75251_c() { wrapped.func_75251_c(); }
    @Override
    public boolean func_220685_C_() { return wrapped.func_220685_C_(); }
}
