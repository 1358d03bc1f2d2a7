/*
 * Defines the mod's common configuration: a single static initializer builds one ForgeConfigSpec
 * and stores the handle for each setting in a public static final field that other code reads. The
 * builder's push/pop calls decide each key's section path in the config file, and that path can
 * differ from the grouping comments on the field declarations. SPEC is built only after every
 * define call, so every handle belongs to it.
 */
package net.fensania.zazaaddon.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Private constructor: the class only holds static handles and the built spec.
 */
public final class ZaZaCommonConfig {
    private ZaZaCommonConfig() {}

    /**
     * Assigned last in the static block, after every setting has been defined on the builder.
     */
    public static final ForgeConfigSpec SPEC;

    // ---------------- weapons ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_ALL_WEAPONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ENMABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHUSUIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ACEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GRYPHONBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MURABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIDAIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WADOBB;

    // ---------------- abilities / haki ----------------
    public static final ForgeConfigSpec.EnumValue<SoulHakiUnlockMode> SOUL_HAKI_UNLOCK_MODE;
    public static final ForgeConfigSpec.EnumValue<PreciseHakiUnlockMode> PRECISE_HAKI_UNLOCK_MODE;

    // ---------------- boss spawns ----------------
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_BOSS_COORDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_ROTATION_SPAWNS;
    public static final ForgeConfigSpec.IntValue BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS;

    // ---------------- boss regen ----------------
    public static final ForgeConfigSpec.DoubleValue BOSS_REGEN_IN_COMBAT;
    public static final ForgeConfigSpec.DoubleValue BOSS_REGEN_OUT_OF_COMBAT;

    // ---------------- combat ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMBAT_SYSTEM;
    public static final ForgeConfigSpec.BooleanValue COMBAT_TAG_NPCS;
    public static final ForgeConfigSpec.IntValue COMBAT_DURATION_SECONDS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_COMMAND_PREFIXES;

    // ---------------- boss despawn ----------------
    public static final ForgeConfigSpec.IntValue BOSS_DESPAWN_MINUTES;

    // ---------------- drops ----------------
    public static final ForgeConfigSpec.IntValue DEFAULT_NO_DROP_PERCENT;

    // ---------------- bounty ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_NAMEPLATE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TAB_TITLES;

    // ---------------- world / cleanup ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_STORAGE_WIPE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ABILITY_BLOCK_CLEANUP;

    // ---------------- doriki protection ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_DORIKI_PROTECTION;
    public static final ForgeConfigSpec.DoubleValue DORIKI_RATIO;
    public static final ForgeConfigSpec.IntValue DORIKI_MIN_DIFFERENCE;
    public static final ForgeConfigSpec.BooleanValue PROTECT_ZERO_DORIKI;

    // ---------------- misc toggles ----------------
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_GUI;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SERVER_CLEANUP;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCROLL_DROPS;

    // ---------------- lists ----------------
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXTRA_STORAGE_WIPE_BLOCKS;

    /**
     * Two separate enums with the same constants, so each haki mode is typed and stored
     * independently.
     */
    public enum SoulHakiUnlockMode { LOCKED, GATED }
    public enum PreciseHakiUnlockMode { LOCKED, GATED }

    static {
        // push opens a named section and pop closes it; each section has to be popped before the
        // next push, or later keys would nest inside the wrong section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("weapons");
        // enableAllWeapons sits in the same weapons section as the individual weapon switches; the
        // spec itself does not link them.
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

        // The chained push nests haki inside abilities, and pop(2) closes both levels at once.
        b.push("abilities").push("haki");
        SOUL_HAKI_UNLOCK_MODE = b.defineEnum("soulHakiUnlockMode", SoulHakiUnlockMode.GATED);
        PRECISE_HAKI_UNLOCK_MODE = b.defineEnum("preciseHakiUnlockMode", PreciseHakiUnlockMode.GATED);
        b.pop(2);

        b.push("bossSpawns");
        // The key "enabled" is reused in several sections and is told apart only by its path, for
        // example bossSpawns.enabled versus combat.enabled.
        ENABLE_BOSS_ROTATION_SPAWNS = b.define("enabled", true);
        BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS = b.defineInRange("minutesBetweenAttempts", 80, 1, 10000);
        // Declared under the boss despawn heading, but it is defined inside the bossSpawns
        // section, so its key in the file is bossSpawns.despawnMinutes.
        BOSS_DESPAWN_MINUTES = b.defineInRange("despawnMinutes", 20, 1, 10000);
        ANNOUNCE_BOSS_COORDS = b.define("announceBossCoordinates", true);
        b.pop();

        b.push("combat");
        ENABLE_COMBAT_SYSTEM = b.define("enabled", true);
        // 60 * 60 gives an upper bound of 3600 seconds; 0 is also accepted.
        COMBAT_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 0, 60 * 60);
        // The validator only checks that each element is a String; the entries include the leading
        // slash, a double-slash command and a two-word prefix.
        BLOCKED_COMMAND_PREFIXES = b.defineList("blockedCommandPrefixes", Arrays.asList(
                        "/teleport","/tpa","/tpaccept","/tpo","/tpahere","/fly","/gamemode","//wand",
                        "/spawn","/home","/crews home","/crews","/back","/warp"
                ), o -> o instanceof String);
        COMBAT_TAG_NPCS = b.define("combatTagNPCs", false);
        b.pop();

        b.push("drops");
        // Declared among the misc toggles but defined in the drops section.
        ENABLE_SCROLL_DROPS = b.define("enableScrollDrops", true);
        // Percent range 0 to 100 with a default of 50.
        DEFAULT_NO_DROP_PERCENT = b.defineInRange("defaultNoDropPercent", 50, 0, 100);
        b.pop();

        b.push("world");
        ENABLE_STORAGE_WIPE = b.define("enableStorageWipe", false);
        // Like the command list, this only checks the element type and does not check that the
        // block ids exist.
        EXTRA_STORAGE_WIPE_BLOCKS = b.defineList("extraStorageWipeBlocks",
                Arrays.asList("minecraft:barrel","minecraft:ender_chest"), o -> o instanceof String);
        b.pop();

        b.push("abilityBlockCleanup");
        ENABLE_ABILITY_BLOCK_CLEANUP = b.define("enabled", false);
        b.pop();

        b.push("bounty");
        ENABLE_BOUNTY_GUI = b.define("enableBountyGui", true);
        ENABLE_BOUNTY_NAMEPLATE = b.define("enableBountyNameplate", true);
        ENABLE_TAB_TITLES = b.define("enableTabTitles", true);
        b.pop();

        b.push("serverCleanup");
        ENABLE_SERVER_CLEANUP = b.define("enableServerCleanup", false);
        b.pop();

        b.push("dorikiProtection");
        ENABLE_DORIKI_PROTECTION = b.define("enabled", true);
        // The ratio multiplier accepts 1.0 to 100.0 and defaults to 1.5, while the minimum
        // difference accepts whole numbers from 0 to 100000000 and defaults to 1000.
        DORIKI_RATIO = b.defineInRange("ratioMultiplier", 1.5D, 1.0D, 100.0D);
        DORIKI_MIN_DIFFERENCE = b.defineInRange("minimumDifference", 1000, 0, 100000000);
        PROTECT_ZERO_DORIKI = b.define("protectZeroDoriki", true);
        b.pop();

        b.push("bossRegen");
        // The two regen values have different ceilings: 100000 in combat and 1000000 out of
        // combat, with defaults of 15 and 1000.
        BOSS_REGEN_IN_COMBAT = b.defineInRange("regenInCombat", 15D, 0D, 100000D);
        BOSS_REGEN_OUT_OF_COMBAT = b.defineInRange("regenOutOfCombat", 1000D, 0D, 1_000_000D);
        b.pop();

        // Built only after all sections are closed, so the spec includes every setting defined
        // above.
        SPEC = b.build();
    }
}
