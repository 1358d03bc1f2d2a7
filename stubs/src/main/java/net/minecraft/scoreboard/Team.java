// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.scoreboard;

import java.util.Collection;

/** A team of scoreboard entries. */
public abstract class Team {
    public boolean func_142054_a(Team other) { return other != null && this == other; }
    public abstract String func_96661_b();
    public abstract boolean func_96665_g();
    public abstract boolean func_98297_h();
    public abstract Collection<String> func_96670_d();
}
