package net.fensania.zazaaddon.util;

import net.minecraft.entity.MobEntity;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;

/**
 * Puts mobs on one shared "zaza_ff" scoreboard team that has friendly fire
 * allowed and does not show friendly invisibles. Entries are never removed.
 */
public final class BossFactionBypass {

    private static final String TEAM_ID = "zaza_ff";

    private BossFactionBypass() {}

    /**
     * Add the given entity to the bypass team. Safe to call repeatedly. Server-side only.
     */
    public static void apply(MobEntity mob) {
        // Nothing happens for a null mob or world, or when func_201670_d() returns true.
        if (mob == null || mob.field_70170_p == null || mob.field_70170_p.func_201670_d()) {
            return;
        }
        Scoreboard sb = mob.field_70170_p.func_96441_U();
        if (sb == null) {
            return;
        }
        ScorePlayerTeam team = sb.func_96508_e(TEAM_ID);
        if (team == null) {
            // New teams get both class-comment settings; an existing team only has friendly fire
            // restored.
            team = sb.func_96527_f(TEAM_ID);
            team.func_96660_a(true);
            team.func_98300_b(false);
        } else {
            // Make sure friendly fire stays enabled on an existing team.
            if (!team.func_96665_g()) {
                team.func_96660_a(true);
            }
        }

        String entry = mob.func_189512_bd();
        ScorePlayerTeam existing = sb.func_96509_i(entry);
        // Skips the write when the mob is already on this team, so repeat calls change nothing.
        if (existing != team) {
            sb.func_197901_a(entry, team);
        }
    }
}
