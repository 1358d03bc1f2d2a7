/*
 * Turns bounty standings into a faction title and colours for display. getTitle ranks the target
 * among the entries with a positive bounty that share its faction, using sameFaction and allStats,
 * then maps that rank through per-faction thresholds. getTitleColor and getSecondaryColor do not
 * call getTitle; the caller supplies the rank. getTitleColor blends two faction colours and scales
 * the result by a rank-based intensity.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class BountyTitleResolver {

    public static String getTitle(
            UUID target,
            IEntityStats stats,
            Map<UUID, Double> bounties,
            Map<UUID, IEntityStats> allStats
    ) {

        // Any null argument yields null, the same result as having no title.
        if (target == null || stats == null || bounties == null || allStats == null)
            return null;

        // ================= GLOBAL CHECK =================
        if (bounties.size() == 1 && bounties.containsKey(target)) {

            // Reached only when the target is the sole entry in bounties, even with a zero bounty.
            // A civilian, or an entry with no faction flag, falls through to ranking and ends with
            // null.
            if (stats.isPirate()) return "Pirate King";
            if (stats.isMarine()) return "Fleet Admiral";
            if (stats.isWorldGovernment()) return "Supreme Holy Knight";
            if (stats.isRevolutionary()) return "Supreme Leader";
            if (stats.isBountyHunter()) return "Legendary Bounty Hunter";
            if (stats.isBandit()) return "Infamous Bandit Lord";
        }

        // ================= FACTION RANKING =================
        List<UUID> ranked = bounties.entrySet().stream()
                .filter(e -> e.getValue() != null && e.getValue() > 0)

                // self always included
                .filter(e -> {
                    // The target stays in the list even without an allStats entry, provided its
                    // own bounty passed the positive-value filter above. Other entries need stats
                    // that share the target's faction.
                    if (e.getKey().equals(target)) return true;

                    IEntityStats other = allStats.get(e.getKey());
                    return other != null && sameFaction(stats, other);
                })

                .sorted(Map.Entry.<UUID, Double>comparingByValue().reversed())
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        // indexOf gives -1 when the target was filtered out for a null or non-positive bounty, so
        // rank becomes 0 and null is returned. For example, same-faction bounties A 500, target
        // 400 and B 300 sort to A, target, B, giving rank 2. No rule here breaks ties between
        // equal bounties.
        int rank = ranked.indexOf(target) + 1;

        if (rank <= 0) return null;

        // ================= RANK TITLES =================
        if (stats.isPirate()) {
            // At rank 2 a pirate gets Yonko; ranks 6 to 12 give Great Pirate, and any rank past 25
            // gives Rising Pirate.
            if (rank == 1) return "Pirate King";
            if (rank <= 5) return "Yonko";
            if (rank <= 12) return "Great Pirate";
            if (rank <= 25) return "Notorious Pirate";
            return "Rising Pirate";
        }

        if (stats.isMarine()) {
            if (rank == 1) return "Fleet Admiral";
            if (rank <= 3) return "Admiral";
            if (rank <= 10) return "Vice Admiral";
            return "Marine Officer";
        }

        if (stats.isWorldGovernment()) {
            if (rank == 1) return "Supreme Holy Knight";
            if (rank <= 5) return "Holy Knight";
            if (rank <= 12) return "Cipher Pol Director";
            return "World Government Operative";
        }

        if (stats.isRevolutionary()) {
            if (rank == 1) return "Supreme Leader";
            if (rank <= 3) return "Chief";
            if (rank <= 8) return "Commander";
            return "Revolutionary Operative";
        }

        if (stats.isBountyHunter()) {
            if (rank == 1) return "Legendary Bounty Hunter";
            if (rank <= 5) return "Elite Bounty Hunter";
            return "Bounty Hunter";
        }

        if (stats.isBandit()) {
            if (rank == 1) return "Infamous Bandit Lord";
            if (rank <= 10) return "Bandit Captain";
            return "Bandit";
        }

        // Civilians and entries with no faction flag get no title, even when ranked.
        return null;
    }

    /**
     * Mixes each RGB channel as c1 * ratio + c2 * (1 - ratio), truncated. Any alpha bytes are
     * ignored, and the result has none.
     */
    private static int blend(int c1, int c2, float ratio) {
        float inv = 1f - ratio;

        int r1 = (c1 >> 16) & 0xFF;
        int g1 = (c1 >> 8) & 0xFF;
        int b1 = c1 & 0xFF;

        int r2 = (c2 >> 16) & 0xFF;
        int g2 = (c2 >> 8) & 0xFF;
        int b2 = c2 & 0xFF;

        int r = (int)(r1 * ratio + r2 * inv);
        int g = (int)(g1 * ratio + g2 * inv);
        int b = (int)(b1 * ratio + b2 * inv);

        return (r << 16) | (g << 8) | b;
    }

    private static int applyIntensity(int color, float intensity) {
        int r = (int)(((color >> 16) & 0xFF) * intensity);
        int g = (int)(((color >> 8) & 0xFF) * intensity);
        int b = (int)((color & 0xFF) * intensity);

        // Only the upper bound is clamped, because intensity can exceed 1: a channel of 240 at
        // 1.15 gives about 276, which is capped to 255.
        r = Math.min(255, r);
        g = Math.min(255, g);
        b = Math.min(255, b);

        return (r << 16) | (g << 8) | b;
    }

    public static int getTitleColor(IEntityStats stats, int rank) {
        if (stats == null) return 0xFFFFFF;

        float intensity;

        // A rank of 0 or below falls into the rank <= 3 branch and gets intensity 1.0; rank 13 or
        // above gets 0.65.
        if (rank == 1) intensity = 1.15f;
        else if (rank <= 3) intensity = 1.0f;
        else if (rank <= 5) intensity = 0.9f;
        else if (rank <= 12) intensity = 0.8f;
        else intensity = 0.65f;

        int primary;
        int secondary;

        if (stats.isPirate()) {
            primary = 0xAA0000;
            secondary = 0x000000;
        }
        else if (stats.isMarine()) {
            primary = 0x1E90FF;
            secondary = 0xFFFFFF;
        }
        else if (stats.isWorldGovernment()) {
            primary = 0x0E0E0E;
            secondary = 0x2B0033;
        }
        else if (stats.isRevolutionary()) {
            primary = 0x2E7D32;
            secondary = 0x5D4037;
        }
        else if (stats.isBountyHunter()) {
            primary = 0x6E6E6E;
            secondary = 0xC9A24D;
        }
        else if (stats.isBandit()) {
            primary = 0x8B5A2B;
            secondary = 0xD2B48C;
        }
        else {
            primary = 0xFFFFFF;
            secondary = 0xFFFFFF;
        }

        // Weights the primary colour at 0.7 against the secondary at 0.3. With no faction, both
        // colours are white, so only the intensity changes the result.
        int base = blend(primary, secondary, 0.7f);

        return applyIntensity(base, intensity);
    }

    public static int getSecondaryColor(IEntityStats stats) {
        if (stats == null) return 0x000000;

        // Uses the same faction order and secondary colours as getTitleColor, except that an entry
        // with no faction gets black here instead of white.
        if (stats.isPirate()) return 0x000000; // keep pirates black
        if (stats.isMarine()) return 0xFFFFFF;

        if (stats.isWorldGovernment()) return 0x2B0033;

        if (stats.isRevolutionary()) return 0x5D4037;

        if (stats.isBountyHunter()) return 0xC9A24D;
        if (stats.isBandit()) return 0xD2B48C;

        return 0x000000;
    }

    private static boolean sameFaction(IEntityStats a, IEntityStats b) {

        if (a == null || b == null) return false;

        // Only a's first true flag in this order is compared, so if a is both pirate and marine, b
        // only needs to be a pirate.
        if (a.isPirate()) return b.isPirate();
        if (a.isMarine()) return b.isMarine();
        if (a.isWorldGovernment()) return b.isWorldGovernment();
        if (a.isRevolutionary()) return b.isRevolutionary();

        if (a.isBountyHunter()) return b.isBountyHunter();
        if (a.isBandit()) return b.isBandit();

        if (a.isCivilian()) return b.isCivilian();

        return false;
    }
}
