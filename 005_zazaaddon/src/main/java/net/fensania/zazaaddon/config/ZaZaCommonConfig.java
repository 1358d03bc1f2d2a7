/*
 * Defines one Forge common config spec, built once in the static block, and exposes a typed handle
 * for each value. Each push/pop pair opens a named table, so a value's full path is its section
 * path plus its key. Field declaration order does not match this section layout, so the file's
 * structure follows the static block's order. Other code reads current values through these
 * handles once Forge has loaded the spec.
 */
package net.fensania.zazaaddon.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ZaZaCommonConfig {
    /**
     * Assigned last in the static block, after every value below has been defined, so it describes
     * the whole file.
     */
    public static final ForgeConfigSpec SPEC;

    // 武器
    public static final ForgeConfigSpec.BooleanValue ENABLE_ALL_WEAPONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ENMABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHUSUIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AMEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_ACEBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_GRYPHONBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MURABB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_NIDAIBB;
    public static final ForgeConfigSpec.BooleanValue ENABLE_WADOBB;

    // ハキ
    public static final ForgeConfigSpec.EnumValue<SoulHakiUnlockMode> SOUL_HAKI_UNLOCK_MODE;
    public static final ForgeConfigSpec.EnumValue<PreciseHakiUnlockMode> PRECISE_HAKI_UNLOCK_MODE;

    // ボスの湧き
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_ROTATION_SPAWNS;
    /**
     * Limited to 1 to 10,000 minutes, with a default of 20.
     */
    public static final ForgeConfigSpec.IntValue BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS;

    // ファイティング
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMBAT_SYSTEM;
    public static final ForgeConfigSpec.IntValue COMBAT_DURATION_SECONDS;
    /**
     * The wildcard type matches what defineList returns for a list whose element validator accepts
     * only String instances.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_COMMAND_PREFIXES;
    public static final ForgeConfigSpec.BooleanValue COMBAT_TAG_NPCS;

    // ドロップ
    public static final ForgeConfigSpec.IntValue DEFAULT_NO_DROP_PERCENT;

    /**
     * Declared here but defined inside the "bounty" section, together with ENABLE_BOUNTY_GUI and
     * ENABLE_TAB_TITLES.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_NAMEPLATE;

    public static final ForgeConfigSpec.BooleanValue ENABLE_TAB_TITLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STORAGE_WIPE;

    // 能力廃棄処分
    public static final ForgeConfigSpec.BooleanValue ENABLE_ABILITY_BLOCK_CLEANUP;

    /**
     * These four values make up the "dorikiProtection" section.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_DORIKI_PROTECTION;
    public static final ForgeConfigSpec.DoubleValue DORIKI_RATIO;
    public static final ForgeConfigSpec.IntValue DORIKI_MIN_DIFFERENCE;
    public static final ForgeConfigSpec.BooleanValue PROTECT_ZERO_DORIKI;

    public static final ForgeConfigSpec.BooleanValue ENABLE_BOUNTY_GUI;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SERVER_CLEANUP;

    // スクロール
    public static final ForgeConfigSpec.BooleanValue ENABLE_SCROLL_DROPS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // --- Weapons 武器---
        b.push("weapons");
        // Each weapon key sits under "weapons", for example weapons.enableEnmabb, and every one
        // defaults to true.
        ENABLE_ALL_WEAPONS = b.define("enableAllWeapons", true);
        ENABLE_ENMABB    = b.define("enableEnmabb",    true);
        ENABLE_SHUSUIBB  = b.define("enableShusuibb",  true);
        ENABLE_AMEBB     = b.define("enableAmebb",     true);
        ENABLE_ACEBB     = b.define("enableAcebb",     true);
        ENABLE_GRYPHONBB = b.define("enableGryphonbb", true);
        ENABLE_MURABB    = b.define("enableMurabb",    true);
        ENABLE_NIDAIBB   = b.define("enableNidaibb",   true);
        ENABLE_WADOBB    = b.define("enableWadobb",    true);
        b.pop();

        // ハキ
        b.push("abilities").push("haki");
        // The chained push opens the nested table abilities.haki, and both modes default to GATED.
        SOUL_HAKI_UNLOCK_MODE  = b.defineEnum("soulHakiUnlockMode",  SoulHakiUnlockMode.GATED);
        PRECISE_HAKI_UNLOCK_MODE = b.defineEnum("preciseHakiUnlockMode", PreciseHakiUnlockMode.GATED);
        // pop(2) closes "haki" and "abilities" together, so the next push starts again at the
        // root.
        b.pop(2);

        // ボスの湧き頻度
        b.push("bossSpawns");
        // The key "enabled" is reused in several sections, and each copy stays distinct only
        // because its section prefix differs, as in bossSpawns.enabled and combat.enabled.
        ENABLE_BOSS_ROTATION_SPAWNS = b.define("enabled", true);
        BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS = b.defineInRange("minutesBetweenAttempts", 20, 1, 10_000);
        b.pop(); // bossSpawns

        b.push("combat");
        ENABLE_COMBAT_SYSTEM = b.define("enabled", true);
        // Allows 0 to 3600 seconds, with a default of 30.
        COMBAT_DURATION_SECONDS = b.defineInRange("durationSeconds", 30, 0, 3600);
        // Each entry is checked by the predicate, and only String elements pass. The default holds
        // fourteen command prefixes.
        BLOCKED_COMMAND_PREFIXES = b.defineList("blockedCommandPrefixes",
                Arrays.asList(
                        "/teleport", "/tpa", "/tpaccept", "/tpo", "/tpahere",
                        "/fly", "/gamemode", "//wand", "/spawn", "/home", "/crews home",
                        "/crews", "/back", "/warp"
                ),
                o -> o instanceof String
        );
        COMBAT_TAG_NPCS = b.define("combatTagNPCs", false);
        b.pop();

        // ドロップ率（デフォルト50%）
        b.push("drops");
        ENABLE_SCROLL_DROPS = b.define("enableScrollDrops", true);
        // A percentage from 0 to 100, with a default of 50.
        DEFAULT_NO_DROP_PERCENT = b.defineInRange("defaultNoDropPercent", 50, 0, 100);
        b.pop();

        // ストレージワイプ
        b.push("world");
        ENABLE_STORAGE_WIPE = b.define("enableStorageWipe", false);
        b.pop();

        // 能力ブロックの除去
        b.push("abilityBlockCleanup");
        ENABLE_ABILITY_BLOCK_CLEANUP = b.define("enabled", false);
        b.pop();

        b.push("bounty");
        ENABLE_BOUNTY_GUI = b.define("enableBountyGui", false);
        ENABLE_BOUNTY_NAMEPLATE = b.define("enableBountyNameplate", false);
        ENABLE_TAB_TITLES = b.define("enableTabTitles", false);
        b.pop();

        // サーバーのクリーンアップ処理
        b.push("serverCleanup");
        ENABLE_SERVER_CLEANUP = b.define("enableServerCleanup", false);
        b.pop();

        b.push("dorikiProtection");
        ENABLE_DORIKI_PROTECTION = b.define("enabled", true);
        // A double from 1.0 to 100.0, with a default of 1.5.
        DORIKI_RATIO = b.defineInRange("ratioMultiplier", 1.5d, 1.0d, 100.0d);
        // An int from 0 to 100,000,000, with a default of 1000.
        DORIKI_MIN_DIFFERENCE = b.defineInRange("minimumDifference", 1000, 0, 100_000_000);
        PROTECT_ZERO_DORIKI = b.define("protectZeroDoriki", true);
        b.pop();

        // Any define call placed after build would not be part of SPEC, so this must stay the last
        // step.
        SPEC = b.build();
    }

    /**
     * In the config file the mode is stored as the constant's name, so LOCKED and GATED are the
     * only accepted texts.
     */
    public enum SoulHakiUnlockMode { LOCKED, GATED }
    public enum PreciseHakiUnlockMode { LOCKED, GATED }

    /**
     * The private constructor stops instances, because the class only holds static handles.
     */
    private ZaZaCommonConfig() {}
}
