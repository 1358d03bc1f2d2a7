// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

public class EntityPredicates {
    /** Alive, and not a creative or spectator player: something a mob may target. */
    public static final java.util.function.Predicate<net.minecraft.entity.Entity> field_233583_f_ = e -> {
        if (e == null || !e.func_70089_S()) return false;
        if (e instanceof net.minecraft.entity.player.PlayerEntity) {
            net.minecraft.entity.player.PlayerEntity p = (net.minecraft.entity.player.PlayerEntity) e;
            return !p.func_175149_v() && !p.func_184812_l_();
        }
        return true;
    };
}
