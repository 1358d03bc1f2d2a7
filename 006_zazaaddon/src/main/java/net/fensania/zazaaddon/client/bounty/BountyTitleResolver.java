/*
 * Turns a player's bounty standing into a title string and picks colours for showing it. getTitle
 * first honours a command-given title. Otherwise it ranks the player among positive bounties whose
 * snapshot has the same faction, then walks that faction's ladder of rank and bounty thresholds
 * from the top title down. getTitleColor and getSecondaryColor map the same command keys or
 * faction flags to RGB values; the former blends two colours 70/30 and scales the result by a
 * rank-based intensity. No state is kept between calls.
 */
package net.fensania.zazaaddon.client.bounty;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class BountyTitleResolver {

    public static String getTitle(UUID uuid, String commandGivenTitle, ClientStatsSnapshot stats, Map<UUID, Double> bountyData, Map<UUID, ClientStatsSnapshot> snapshots) {

        // A non-blank command title wins over any computed one, even when stats or the maps are
        // null.
        String resolvedCommandTitle = resolveCommandTitle(commandGivenTitle);
        if(resolvedCommandTitle != null) {
            return resolvedCommandTitle;
        }
        if(uuid == null || stats == null || bountyData == null || snapshots == null) {
            return null;
        }
        Double ownBountyObj = bountyData.get(uuid);
        // A missing entry counts as zero, and zero or a negative value yields no title.
        double ownBounty = ownBountyObj == null ? 0.0 : ownBountyObj.doubleValue();
        if(ownBounty <= 0.0) {
            return null;
        }
        // The ranking pool holds only positive bounties whose snapshot exists and has the same
        // faction number as stats. Entries without a snapshot drop out because sameFaction returns
        // false on null.
        List<UUID> sorted = bountyData.entrySet().stream()
                .filter(e -> e.getValue() != null && e.getValue().doubleValue() > 0.0)
                .filter(e -> sameFaction(stats, snapshots.get(e.getKey())))
                .sorted(Map.Entry.<UUID, Double>comparingByValue().reversed())
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        // indexOf gives -1 when uuid is not in the pool, for example when its own snapshot in
        // snapshots is missing or has a different faction from stats, so rank becomes 0 and no
        // title follows.
        int rank = sorted.indexOf(uuid) + 1;

        if(rank <= 0) {
            return null;
        }
        if(rank == 1) {
            UUID top = sorted.get(0);
            if(!uuid.equals(top)) {
                rank = 2;
            }
        }
        // Checks run top-down and the first match wins. A pirate at rank 3 with 2.0E9 misses
        // Pirate King and Yonko and gets Great Pirate. At rank 1 with 4.8E9 it gets Yonko, because
        // that is below 5E9.
        if(stats.pirate) {
            if(rank == 1 && ownBounty >= 5E09) {
                return "Pirate King";
            }
            if(rank <= 5 && ownBounty >= 4.4E09) {
                return "Yonko";
            }
            if(rank <= 5 && ownBounty >= 1.5E09) {
                return "Great Pirate";
            }
            if(rank <= 11 && ownBounty >= 3E08) {
                return "Supernova";
            }
            // The lowest tier of each faction ignores rank and needs only the bounty floor.
            if(ownBounty >= 5E07) {
                return "Rising Pirate";
            }
            return null;
        }
        // Faction flags are tested in the same order as getFaction, so a snapshot with several
        // flags set gets the ladder of the first flag that is true.
        if(stats.marine) {
            if(rank == 1 && ownBounty >= 4.4E09) {
                return "Fleet Admiral";
            }

            // Rank limits stop high bounties from climbing. A marine at rank 4 with 3E9 fails
            // Admiral because it needs rank 3 or better, and falls to Vice Admiral.
            if(rank <= 3 && ownBounty >= 2.5E09) {
                return "Admiral";
            }
            if(rank <= 5 && ownBounty >= 5E08) {
                return "Vice Admiral";
            }
            if(rank <= 6 && ownBounty >= 2.5E08) {
                return "Marine Captain";
            }
            if(ownBounty >= 1E08) {
                return "Marine Lieutenant";
            }
            return null;
        }

        if(stats.worldGovernment) {
            if(rank == 1 && ownBounty >= 4.5E09) {
                return "Supreme Holy Knight";
            }
            if (rank <= 5 && ownBounty >= 2.5E09) {
                return "Holy Knight";
            }
            if (rank <= 12 && ownBounty >= 8E08) {
                return "Cipher Pol Director";
            }

            if (ownBounty >= 1E08) {
                return "World Government Operative";
            }
            return null;
        }
        if (stats.revolutionary) {
            if(rank == 1 && ownBounty >= 4.5E09) {
                return "Supreme Leader";
            }
            if (rank <= 2 && ownBounty >= 2.5E09) {
                return "Chief Of Staff";
            }
            if (rank <= 4 && ownBounty >= 7.5E08) {
                return "Army Commander";
            }
            if (rank <= 8 && ownBounty >= 3E08) {
                return "Deputy Commander";
            }
            if (ownBounty >= 1E08) {
                return "Revolutionary Officer";
            }
            return null;
        }
        if (stats.bountyHunter) {
            if(rank == 1 && ownBounty >= 5E09) {
                return "New World Hunter";
            }
            if(rank <= 3 && ownBounty >= 1.5E09) {
                return "GrandLine Hunter";
            }
            if(rank <= 5 && ownBounty >= 5E08) {
               return "Elite Hunter";
            }
            if(rank <= 7 && ownBounty >= 1.5E08) {
                return "Four Seas Hunter";
            }
            if(ownBounty >= 1E08) {
                return "Bounty Hunter";
            }
            return null;
        }
        if(stats.bandit) {
            if(rank == 1 && ownBounty >= 1.5E09) {
                return "Infamous Bandit Lord";
            }
            if(rank <= 10 && ownBounty >= 3E08) {
                return "Bandit Captain";
            }
            if(ownBounty >= 5E07) {
                return "Bandit";
            }
            return null;
        }
        // A snapshot with no faction flag set gets no title.
        return null;
    }

    /**
     * Two snapshots with no flag set compare equal, because both map to 0.
     */
    private static boolean sameFaction(ClientStatsSnapshot a, ClientStatsSnapshot b) {
        if(a == null || b == null) {
            return false;
        }
        return getFaction(a) == getFaction(b);
    }

    /**
     * Only trimming and lower-casing are applied before matching the three known keys. Spaces,
     * underscores and hyphens are kept here, so "left_wing" does not match, while
     * getCommandTitleKey would strip it to "leftwing". Any other text is returned exactly as
     * given, spacing and case included.
     */
    private static String resolveCommandTitle(String commandGivenTitle) {
        if(commandGivenTitle == null || commandGivenTitle.trim().isEmpty()) {
            return null;
        }
        String key = commandGivenTitle.trim().toLowerCase(Locale.ROOT);
        if(key.equals("warlord")) {
            return "Warlord";
        }
        if(key.equals("leftwing") || key.equals("yonkoleftwing")) {
            return "Left Wing of the Yonko";
        }
        if(key.equals("rightwing") || key.equals("yonkorightwing")) {
            return "Right Wing of the Yonko";
        }
        return commandGivenTitle;
    }

    /**
     * These numbers are used only for equality in sameFaction. Their order decides which flag wins
     * when several are set.
     */
    private static int getFaction(ClientStatsSnapshot s) {
        if (s.pirate) return 1;
        if (s.marine) return 2;
        if (s.worldGovernment) return 3;
        if (s.revolutionary) return 4;
        if (s.bountyHunter) return 5;
        if (s.bandit) return 6;
        return 0;
    }

    /**
     * Each 8-bit channel is mixed, weighting a by ratio and b by 1 - ratio, and truncated. For
     * 0xAA0000 and 0x000000 at 0.7, red comes to about 170 * 0.7, roughly 119, while green and
     * blue stay 0. The result carries no alpha bits.
     */
    private static int blend(int a, int b, float ratio) {
        float inv = 1.0f - ratio;

        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;

        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;

        int r = (int) (ar * ratio + br * inv);
        int g = (int) (ag * ratio + bg * inv);
        int bl = (int) (ab * ratio + bb * inv);

        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Each channel is scaled and capped at 255 so that factors above 1 cannot spill into the
     * neighbouring channel. At 1.15, a channel of 230 becomes 264 and is capped to 255.
     */
    private static int applyIntensity(int color, float intensity) {

        int r = (int)(((color >> 16) & 0xFF) * intensity);
        int g = (int)(((color >> 8) & 0xFF) * intensity);
        int b = (int)((color & 0xFF) * intensity);

        r = Math.min(255, r);
        g = Math.min(255, g);
        b = Math.min(255, b);

        return (r << 16) | (g << 8) | b;
    }

    /**
     * The key is trimmed and lower-cased, with spaces, underscores and hyphens removed, so "Yonko
     * Left-Wing" becomes "yonkoleftwing".
     */
    private static String getCommandTitleKey(String commandGivenTitle) {
        if(commandGivenTitle == null || commandGivenTitle.trim().isEmpty()) {
            return null;
        }
        return commandGivenTitle.trim()
                .toLowerCase(Locale.ROOT)
                .replace(" ", "")
                .replace("_", "")
                .replace("-", "");
    }

    /**
     * The three command titles get fixed colours at intensity 1.10. Otherwise, null stats gives
     * white, and anything else blends the faction's primary and secondary and scales by rank.
     */
    public static int getTitleColor(String commandGivenTitle, ClientStatsSnapshot stats, int rank) {

        String key = getCommandTitleKey(commandGivenTitle);
        if(key != null) {
            if(key.equals("warlord")) {
                int blended = blend(0x6E6E6E, 0xC9A24D, 0.70f);
                return applyIntensity(blended, 1.10f);
            }
            if(key.equals("leftwing") || key.equals("yonkoleftwing")) {
                int blended = blend(0xAA0000, 0x000000, 0.70f);
                return applyIntensity(blended, 1.10f);
            }
            if(key.equals("rightwing") || key.equals("yonkorightwing")) {
                int blended = blend(0xC9A24D, 0x5A3A00, 0.70f);
                return applyIntensity(blended, 1.10f);
            }
        }
        if(stats == null) {
            return 0xFFFFFF;
        }

        float intensity;

        // Rank buckets: rank 1 gets 1.15, ranks 2–3 get 1.0, ranks 4–5 get 0.9, ranks 6–12 get
        // 0.8, and everything else gets 0.65, including rank 0 or negative values.
        if(rank == 1) intensity = 1.15f;
        else if(rank <= 3) intensity = 1.0f;
        else if(rank <= 5) intensity = 0.9f;
        else if(rank <= 12) intensity = 0.8f;
        else intensity = 0.65f;
        int primary;
        int secondary;
        if(stats.pirate) {
            primary = 0xAA0000;
            secondary = 0x000000;
        }
        else if(stats.marine) {
            primary = 0x1E90FF;
            secondary = 0xFFFFFF;
        }
        else if(stats.worldGovernment) {
            primary = 0x0E0E0E;
            secondary = 0x2B0033;
        }
        else if(stats.revolutionary) {
            primary = 0x2E7D32;
            secondary = 0x5D4037;
        }
        else if(stats.bountyHunter) {
            primary = 0x6E6E6E;
            secondary = 0xC9A24D;
        }
        else if(stats.bandit) {
            primary = 0x8B5A2B;
            secondary = 0xD2B48C;
        }
        else {
            primary = 0xFFFFFF;
            secondary = 0xFFFFFF;
        }

        int blended = blend(primary, secondary, 0.70f);
        return applyIntensity(blended, intensity);
    }

    /**
     * Returns the same second colour that getTitleColor blends for the same input, unblended and
     * unscaled. One difference: null stats gives black here, while getTitleColor gives white.
     */
    public static int getSecondaryColor(String commandGivenTitle, ClientStatsSnapshot stats) {
        String key = getCommandTitleKey(commandGivenTitle);
        if(key != null) {
            if(key.equals("warlord")) {
                return 0xC9A24D;
            }
            if(key.equals("leftwing") || key.equals("yonkoleftwing")) {
                return 0x000000;
            }
            if(key.equals("rightwing") || key.equals("yonkorightwing")) {
                return 0x5A3A00;
            }
        }
        if(stats == null) {
            return 0x000000;
        }

        if(stats.pirate) return 0x000000;
        if(stats.marine) return 0xFFFFFF;
        if(stats.worldGovernment) return 0x2B0033;
        if(stats.revolutionary) return 0x5D4037;
        if(stats.bountyHunter) return 0xC9A24D;
        if(stats.bandit) return 0xD2B48C;

        return 0x000000;
    }
}
