// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Teams by name and which team each entry (player name or entity UUID) is on. */
public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    public ScorePlayerTeam func_96508_e(String name) { return teams.get(name); }
    public ScorePlayerTeam func_96527_f(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        ScorePlayerTeam t = new ScorePlayerTeam(this, name);
        teams.put(name, t);
        return t;
    }
    public void func_96511_d(ScorePlayerTeam team) {
        teams.remove(team.func_96661_b());
        for (String m : team.func_96670_d()) teamMemberships.remove(m);
    }
    public Collection<ScorePlayerTeam> func_96525_g() { return teams.values(); }
    /** Puts the entry on the team (leaving its old team). */
    public boolean func_197901_a(String entry, ScorePlayerTeam team) {
        if (func_96509_i(entry) != null) func_96524_g(entry);
        teamMemberships.put(entry, team);
        return team.func_96670_d().add(entry);
    }
    public boolean func_96524_g(String entry) {
        ScorePlayerTeam t = teamMemberships.remove(entry);
        if (t == null) return false;
        t.func_96670_d().remove(entry);
        return true;
    }
    public ScorePlayerTeam func_96509_i(String entry) { return teamMemberships.get(entry); }
}
