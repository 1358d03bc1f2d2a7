// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** A named team with its members and friendly-fire settings. */
public class ScorePlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> members = new LinkedHashSet<>();
    private boolean allowFriendlyFire = true;
    private boolean canSeeFriendlyInvisibles = true;

    public ScorePlayerTeam(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    @Override public String func_96661_b() { return name; }
    @Override public Collection<String> func_96670_d() { return members; }
    @Override public boolean func_96665_g() { return allowFriendlyFire; }
    public void func_96660_a(boolean v) { this.allowFriendlyFire = v; }
    @Override public boolean func_98297_h() { return canSeeFriendlyInvisibles; }
    public void func_98300_b(boolean v) { this.canSeeFriendlyInvisibles = v; }
    @Override public String toString() { return "Team[" + name + "]"; }
}
