// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

/** Per-item use cooldowns of a player, counted in the player's ticks. */
public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int ticks;

    public boolean func_185141_a(Item item) { return func_185143_a(item, 0.0F) > 0.0F; }
    /** The fraction of the cooldown still to run (0 when none). */
    public float func_185143_a(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (ticks + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }
    public void func_185144_a() {
        ++ticks;
        cooldowns.values().removeIf(c -> c[1] <= ticks);
    }
    public void func_185145_a(Item item, int t) { cooldowns.put(item, new int[] { ticks, ticks + t }); }
    public void func_185142_b(Item item) { cooldowns.remove(item); }
}
