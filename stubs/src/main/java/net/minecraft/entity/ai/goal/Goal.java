// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

/**
 * A unit of mob behaviour run by a {@link GoalSelector}: it starts when {@link #func_75250_a()} passes, is ticked
 * while {@link #func_75253_b()} passes, and is reset when it stops. Its flags say which controls it takes.
 */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** Whether the goal should start now. */
    public abstract boolean func_75250_a();

    /** Whether a running goal should go on; by default the start check again. */
    public boolean func_75253_b() {
        return this.func_75250_a();
    }

    /** Whether a goal of a better priority may take this one's flags while it runs. */
    public boolean func_220685_C_() {
        return true;
    }

    /** Called when the goal starts. */
    public void func_75249_e() {
    }

    /** Called when the goal stops. */
    public void func_75251_c() {
    }

    /** Called each tick while the goal runs. */
    public void func_75246_d() {
    }

    /** Sets the controls this goal takes. */
    public void func_220684_a(EnumSet<Flag> newFlags) {
        this.flags.clear();
        this.flags.addAll(newFlags);
    }

    /** The controls this goal takes. */
    public EnumSet<Flag> func_220683_h() {
        return this.flags;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public static enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET;
    }
}
