/*
 * Moves the mob toward its owner once it is farther than startDist, and keeps following until it
 * is within stopDist; all distance checks compare squared values. The start method resets the
 * counters, so the first tick repaths at once. Each tick the mob looks at the owner and counts
 * ticks without progress, clearing a stalled path. Every ten ticks it repaths, either straight to
 * the owner or to a random block near them.
 */
package net.fensania.zazaaddon.entities.mobs.goals;

import java.util.EnumSet;
import java.util.Random;

import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.math.BlockPos;

public class FollowOwnerSmartGoal extends Goal {

    private final GiantCloneEntity mob;
    private final PathNavigator nav;
    private final double speed;
    private final float startDist;
    private final float stopDist;

    /**
     * Ticks left until the next repath. Start sets it to 0, so the first decrement gives -1 and a
     * path is built on the first tick.
     */
    private int recalcTicks;
    /**
     * Squared distance from the previous tick. Starting at MAX_VALUE makes the first comparison
     * count as progress.
     */
    private double lastDist2 = Double.MAX_VALUE;
    /**
     * Consecutive ticks on which the squared distance did not drop by more than 0.25.
     */
    private int stuckTicks;
    private final Random rng = new Random();

    public FollowOwnerSmartGoal(GiantCloneEntity mob, double speed, float startDist, float stopDist) {
        this.mob = mob;
        this.nav = mob.func_70661_as();
        this.speed = speed;
        this.startDist = startDist;
        this.stopDist = stopDist;
        // Declaring MOVE and LOOK keeps other goals that claim those flags from running alongside
        // this one.
        this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean func_75250_a() {
        LivingEntity owner = this.mob.getOwner();
        if (owner == null || owner.func_175149_v()) return false;
        if (this.mob.func_184218_aH()) return false; // ignore if riding
        // The squared distance is compared to startDist squared, so no root is taken; with
        // startDist 6, the goal starts beyond 36.
        return this.mob.func_70068_e(owner) > (this.startDist * this.startDist);
    }

    @Override
    public boolean func_75253_b() {
        LivingEntity owner = this.mob.getOwner();
        if (owner == null || owner.func_175149_v()) return false;
        if (this.nav.func_75500_f()) return false;
        return this.mob.func_70068_e(owner) > (this.stopDist * this.stopDist);
    }

    @Override
    public void func_75249_e() {
        this.recalcTicks = 0;
        this.stuckTicks = 0;
        this.lastDist2 = Double.MAX_VALUE;
    }

    @Override
    public void func_75251_c() {
        this.nav.func_75499_g();
    }

    @Override
    public void func_75246_d() {
        LivingEntity owner = this.mob.getOwner();
        if (owner == null) return;

        // Always look at owner
        this.mob.func_70671_ap().func_75651_a(owner, 10.0F, this.mob.func_70646_bf());

        double dist2 = this.mob.func_70068_e(owner);

        // If already within stop range, idle
        if (dist2 <= (this.stopDist * this.stopDist)) {
            this.nav.func_75499_g();
            return;
        }

        // Anti-stuck detection: if distance stops decreasing for a while, drop the current path
        if (dist2 + 0.25 >= this.lastDist2) {
            this.stuckTicks++;
            if (this.stuckTicks > 80) {
                this.nav.func_75499_g();
                this.stuckTicks = 0;
                this.recalcTicks = 20;
            }
        } else {
            this.stuckTicks = 0;
        }
        // This is updated on every tick, stalled or not, so progress is always judged against the
        // previous tick only.
        this.lastDist2 = dist2;

        // Periodic repath
        if (--this.recalcTicks <= 0) {
            this.recalcTicks = 10; // every 0.5 sec
            Path path = this.nav.func_75494_a(owner, 0);
            if (path != null) {
                this.nav.func_75484_a(path, this.speed);
                return;
            }
            // If direct path not found, try a nearby alternative (simple offsets)
            BlockPos base = owner.func_233580_cy_();
            // Up to six random offsets of -3..3 blocks on x and z, at the owner's height. The
            // first offset that yields a path is used.
            for (int i = 0; i < 6; i++) {
                int dx = randInRange(-3, 3);
                int dz = randInRange(-3, 3);
                BlockPos around = base.func_177982_a(dx, 0, dz);
                // Adding 0.5 targets the centre of the block instead of its corner.
                Path alt = this.nav.func_225466_a(around.func_177958_n() + 0.5, around.func_177956_o(), around.func_177952_p() + 0.5, 0);
                if (alt != null) {
                    this.nav.func_75484_a(alt, this.speed);
                    return;
                }
            }
            // fallback: nothing found this tick
            this.nav.func_75499_g();
        }
    }

    /**
     * The range includes both ends: (-3, 3) calls nextInt(7), which gives -3 to 3.
     */
    private int randInRange(int min, int max) {
        return min + this.rng.nextInt(max - min + 1);
    }
}
