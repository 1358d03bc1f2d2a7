/*
 * Declares the mod's common Forge config. Each public static field is a handle to one value, and
 * all of them are defined in the static block. Builder push/pop calls nest the entries into
 * tables, so each key's full path is its table chain plus its name (for example
 * weapons.enableAllWeapons). SPEC is built only after every value is defined, and it is the object
 * handed to Forge for registration. The private constructor leaves the class as a holder of
 * statics only.
 */
package net.fensania.zazaaddon.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ZaZaCommonConfig {
    /**
     * Assigned last in the static block, after every define call, so the built spec contains all
     * the values below.
     */
    public static final ForgeConfigSpec SPEC;

    /* ================= Weapons ================= */

    public static final ForgeConfigSpec.BooleanValue ENABLE_ALL_WEAPONS;
    /**
     * Per-weapon toggles, each defaulting to true and stored in the weapons table beside
     * enableAllWeapons.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_ENMABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHUSUIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ACEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GRYPHONBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MURABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIDAIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WADOBB;

    /* ================= Haki ================= */

    public enum SoulHakiUnlockMode { LOCKED, GATED }
    /**
     * Both enums have the same two constants but are distinct types, so each haki entry is typed
     * to its own enum.
     */
    public enum PreciseHakiUnlockMode { LOCKED, GATED }

    /**
     * Both modes default to GATED; defineEnum ties each entry to the constants of its own enum
     * type.
     */
    public static final ForgeConfigSpec.EnumValue<SoulHakiUnlockMode> SOUL_HAKI_UNLOCK_MODE;
    public static final ForgeConfigSpec.EnumValue<PreciseHakiUnlockMode> PRECISE_HAKI_UNLOCK_MODE;

    /* ================= Bosses ================= */

    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_ROTATION_SPAWNS;
    /**
     * Defined in range 1..10000 with default 20, so an interval of zero minutes cannot be
     * configured.
     */
    public static final ForgeConfigSpec.IntValue BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS;

    /* ================= Combat ================= */

    public static final ForgeConfigSpec.BooleanValue ENABLE_COMBAT_SYSTEM;
    /**
     * Range 0..3600 seconds with default 30; 0 is allowed by the range.
     */
    public static final ForgeConfigSpec.IntValue COMBAT_DURATION_SECONDS;
    /**
     * Element type is a wildcard because defineList yields a List<? extends String>.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_COMMAND_PREFIXES;
    public static final ForgeConfigSpec.BooleanValue COMBAT_TAG_NPCS;

    /* ================= Drops ================= */

    public static final ForgeConfigSpec.IntValue DEFAULT_NO_DROP_PERCENT;

    /* ================= World / Misc ================= */

    public static final ForgeConfigSpec.BooleanValue ENABLE_STORAGE_WIPE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ABILITY_BLOCK_CLEANUP;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_GUI;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SERVER_CLEANUP;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Everything defined until the matching pop lands in the weapons table; a missing pop
        // would nest every later section inside it.
        b.push("weapons");
        ENABLE_ALL_WEAPONS = b.define("enableAllWeapons", true);
        ENABLE_ENMABB      = b.define("enableEnmabb", true);
        ENABLE_SHUSUIBB    = b.define("enableShusuibb", true);
        ENABLE_AMEBB       = b.define("enableAmebb", true);
        ENABLE_ACEBB       = b.define("enableAcebb", true);
        ENABLE_GRYPHONBB   = b.define("enableGryphonbb", true);
        ENABLE_MURABB      = b.define("enableMurabb", true);
        ENABLE_NIDAIBB     = b.define("enableNidaibb", true);
        ENABLE_WADOBB      = b.define("enableWadobb", true);
        b.pop();

        // push returns the builder, so the two calls chain; the haki keys end up under
        // abilities.haki, and pop(2) closes both levels.
        b.push("abilities").push("haki");
        SOUL_HAKI_UNLOCK_MODE    = b.defineEnum("soulHakiUnlockMode", SoulHakiUnlockMode.GATED);
        PRECISE_HAKI_UNLOCK_MODE = b.defineEnum("preciseHakiUnlockMode", PreciseHakiUnlockMode.GATED);
        b.pop(2);

        b.push("bossSpawns");
        // Several sections use the key name "enabled"; they stay distinct only because they sit in
        // different tables (bossSpawns, combat, abilityBlockCleanup).
        ENABLE_BOSS_ROTATION_SPAWNS = b.define("enabled", true);
        BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS = b.defineInRange("minutesBetweenAttempts", 20, 1, 10000);
        b.pop();

        b.push("combat");
        ENABLE_COMBAT_SYSTEM = b.define("enabled", true);
        COMBAT_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 0, 3600);

        // The validator checks each element is a String; the default holds fourteen command
        // prefixes, some of them with spaces.
        BLOCKED_COMMAND_PREFIXES = b.defineList(
                "blockedCommandPrefixes",
                Arrays.asList(
                        "/teleport","/tpa","/tpaccept","/tpo","/tpahere","/fly",
                        "/gamemode","//wand","/spawn","/home","/crews home",
                        "/crews","/back","/warp"
                ),
                o -> o instanceof String
        );

        COMBAT_TAG_NPCS = b.define("combatTagNPCs", false);
        b.pop();

        b.push("drops");
        // A percentage kept in 0..100, defaulting to 50.
        DEFAULT_NO_DROP_PERCENT = b.defineInRange("defaultNoDropPercent", 50, 0, 100);
        b.pop();

        b.push("world");
        // This toggle and the toggles after it default to false, so those features are off until
        // enabled in the config file.
        ENABLE_STORAGE_WIPE = b.define("enableStorageWipe", false);
        b.pop();

        b.push("abilityBlockCleanup");
        ENABLE_ABILITY_BLOCK_CLEANUP = b.define("enabled", false);
        b.pop();

        b.push("bounty");
        ENABLE_BOUNTY_GUI = b.define("enableBountyGui", false);
        b.pop();

        b.push("serverCleanup");
        ENABLE_SERVER_CLEANUP = b.define("enableServerCleanup", false);
        b.pop();

        // Any define call made after build would not be part of SPEC.
        SPEC = b.build();
    }

    private ZaZaCommonConfig() {}
}
