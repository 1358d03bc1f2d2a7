/*
 * Declares the mod's common settings as one ForgeConfigSpec, built once in the static initializer.
 * Each value object is created inside a named section, so its key is the section path plus its
 * name, for example "combat.durationSeconds" or "abilities.haki.soulHakiUnlockMode". The sections
 * cover weapon toggles, haki unlock modes, boss rotation spawns, combat tagging, the default
 * no-drop percent, and world, bounty and cleanup switches. SPEC is assigned last, after every
 * value has been defined, so all of them belong to it.
 */
package net.fensania.zazaaddon.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common mod config toggles.
 */
public final class ZaZaCommonConfig {
    /**
     * The class only holds static config handles, so nothing creates an instance.
     */
    private ZaZaCommonConfig() {}

    /**
     * SPEC is assigned at the end of the static block. Any value defined after that point would
     * not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC;

    // Weapon toggles
    public static final ForgeConfigSpec.BooleanValue ENABLE_ALL_WEAPONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ENMABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHUSUIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ACEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GRYPHONBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MURABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIDAIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WADOBB;

    // Haki progression
    public enum SoulHakiUnlockMode { LOCKED, GATED }
    public enum PreciseHakiUnlockMode { LOCKED, GATED }
    public static final ForgeConfigSpec.EnumValue<SoulHakiUnlockMode> SOUL_HAKI_UNLOCK_MODE;
    public static final ForgeConfigSpec.EnumValue<PreciseHakiUnlockMode> PRECISE_HAKI_UNLOCK_MODE;

    // Boss rotation
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_ROTATION_SPAWNS;
    /**
     * The lower bound of 1 keeps the interval positive, and values run from 1 to 10000 minutes.
     * With the default, attempts come 20 minutes apart.
     */
    public static final ForgeConfigSpec.IntValue BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS;

    // Combat tagging
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMBAT_SYSTEM;
    /**
     * The range is 0 to 3600 seconds, so the longest tag lasts one hour. The default tag lasts 30
     * seconds.
     */
    public static final ForgeConfigSpec.IntValue COMBAT_DURATION_SECONDS;
    /**
     * Holds command prefix strings, such as "/crews home" or "//wand", which keep their leading
     * slashes.
     */
    public static final ForgeConfigSpec.ConfigValue<java.util.List<? extends String>> BLOCKED_COMMAND_PREFIXES;
    public static final ForgeConfigSpec.BooleanValue COMBAT_TAG_NPCS;

    // Default no-drop percentage
    public static final ForgeConfigSpec.IntValue DEFAULT_NO_DROP_PERCENT;

    // World/Admin toggles
    public static final ForgeConfigSpec.BooleanValue ENABLE_STORAGE_WIPE;

    // Bounty GUI toggle
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_GUI;

    // Server cleanup toggle
    public static final ForgeConfigSpec.BooleanValue ENABLE_SERVER_CLEANUP;

    static {
        // The order of push and pop calls shapes the sections. Each push opens a subsection under
        // the current one, and each pop returns to the parent.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // The master toggle and all eight per-weapon toggles default to true and sit under
        // "weapons".
        b.push("weapons");
        ENABLE_ALL_WEAPONS = b.define("enableAllWeapons", true);
        ENABLE_ENMABB = b.define("enableEnmabb", true);
        ENABLE_SHUSUIBB = b.define("enableShusuibb", true);
        ENABLE_AMEBB = b.define("enableAmebb", true);
        ENABLE_ACEBB = b.define("enableAcebb", true);
        ENABLE_GRYPHONBB = b.define("enableGryphonbb", true);
        ENABLE_MURABB = b.define("enableMurabb", true);
        ENABLE_NIDAIBB = b.define("enableNidaibb", true);
        ENABLE_WADOBB = b.define("enableWadobb", true);
        b.pop();

        // Abilities subtree: haki progression
        b.push("abilities").push("haki");
        // Pushing twice nests both keys under "abilities.haki". Both modes default to GATED.
        SOUL_HAKI_UNLOCK_MODE = b.defineEnum("soulHakiUnlockMode", SoulHakiUnlockMode.GATED);
        PRECISE_HAKI_UNLOCK_MODE = b.defineEnum("preciseHakiUnlockMode", PreciseHakiUnlockMode.GATED);
        // pop(2) closes both pushed levels. A single pop would leave "bossSpawns" nested under
        // "abilities".
        b.pop(2);

        b.push("bossSpawns");
        // This "enabled" key and the one in "combat" don't collide, because each sits in its own
        // section.
        ENABLE_BOSS_ROTATION_SPAWNS = b.define("enabled", true);
        BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS = b.defineInRange("minutesBetweenAttempts", 20, 1, 10000);
        b.pop();

        b.push("combat");
        ENABLE_COMBAT_SYSTEM = b.define("enabled", true);
        COMBAT_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 0, 3600);
        // The validator accepts only String elements. The default list is used when the key is not
        // yet set.
        BLOCKED_COMMAND_PREFIXES = b.defineList("blockedCommandPrefixes",
                java.util.Arrays.asList(
                        "/teleport", "/tpa", "/tpaccept", "/tpo", "/tpahere",
                        "/fly", "/gamemode", "//wand",
                        "/spawn", "/home", "/crews home", "/crews",
                        "/back", "/warp"
                ),
                o -> o instanceof String);
        // NPC tagging is off by default.
        COMBAT_TAG_NPCS = b.define("combatTagNPCs", false);
        b.pop();

        b.push("drops");
        // The value is limited to 0 to 100 and defaults to 50.
        DEFAULT_NO_DROP_PERCENT = b.defineInRange("defaultNoDropPercent", 50, 0, 100);
        b.pop();

        b.push("world");
        // This toggle and the bounty and cleanup toggles below all default to false.
        ENABLE_STORAGE_WIPE = b.define("enableStorageWipe", false);
        b.pop();

        b.push("bounty");
        ENABLE_BOUNTY_GUI = b.define("enableBountyGui", false);
        b.pop();

        b.push("serverCleanup");
        ENABLE_SERVER_CLEANUP = b.define("enableServerCleanup", false);
        b.pop();

        // build must come after every define call, because a spec only contains the values defined
        // before it.
        SPEC = b.build();
    }
}
