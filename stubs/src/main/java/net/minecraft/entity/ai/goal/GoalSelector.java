// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * A mob's goals by priority (lower number first). Each tick ({@link #func_75774_a()}): running goals that can no
 * longer go on are stopped; then, best priority first, goals not running whose flags are free (or held by a
 * preemptible goal of a worse priority, which is stopped) and whose start check passes are started; then every
 * running goal is ticked. Goals without flags never block each other.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> owners = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabled = EnumSet.noneOf(Goal.Flag.class);

    /** Adds a goal at this priority. */
    public void func_75776_a(int priority, Goal goal) {
        this.entries.add(new Entry(priority, goal));
    }

    /** Removes a goal, stopping it first when it runs. */
    public void func_85156_a(Goal goal) {
        for (Entry e : new ArrayList<>(this.entries)) {
            if (e.goal == goal) {
                if (e.running) this.stop(e);
                this.entries.remove(e);
            }
        }
    }

    /** Forbids (or allows again) goals that take this flag; running ones are stopped on the next tick. */
    public void func_220878_a(Goal.Flag flag, boolean enabled) {
        if (enabled) this.disabled.remove(flag);
        else this.disabled.add(flag);
    }

    /** One tick of the selector (see the class comment). */
    public void func_75774_a() {
        List<Entry> snapshot = new ArrayList<>(this.entries);
        for (Entry e : snapshot) {
            if (e.running && (!this.entries.contains(e) || this.usesDisabled(e) || !e.goal.func_75253_b())) {
                this.stop(e);
            }
        }
        List<Entry> byPriority = new ArrayList<>(snapshot);
        byPriority.sort(Comparator.comparingInt(x -> x.priority));
        for (Entry e : byPriority) {
            if (e.running || !this.entries.contains(e) || !this.flagsFree(e)) continue;
            if (!e.goal.func_75250_a()) continue;
            for (Goal.Flag flag : e.goal.func_220683_h()) {
                Entry owner = this.owners.get(flag);
                if (owner != null && owner != e && owner.running) this.stop(owner);
                this.owners.put(flag, e);
            }
            e.running = true;
            e.goal.func_75249_e();
        }
        for (Entry e : new ArrayList<>(this.entries)) {
            if (e.running) e.goal.func_75246_d();
        }
    }

    private boolean usesDisabled(Entry e) {
        for (Goal.Flag flag : e.goal.func_220683_h()) if (this.disabled.contains(flag)) return true;
        return false;
    }

    private boolean flagsFree(Entry e) {
        for (Goal.Flag flag : e.goal.func_220683_h()) {
            if (this.disabled.contains(flag)) return false;
            Entry owner = this.owners.get(flag);
            if (owner != null && owner.running && (e.priority >= owner.priority || !owner.goal.func_220685_C_())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        for (Goal.Flag flag : e.goal.func_220683_h()) {
            if (this.owners.get(flag) == e) this.owners.remove(flag);
        }
        e.goal.func_75251_c();
    }
}
