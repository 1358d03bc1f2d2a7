package net.fensania.zazaaddon.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.fensania.zazaaddon.events.Evt;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.Difficulty;

import xyz.pixelatedw.mineminenomi.init.ModEntities;

/** The world bosses' systems: the rotation that spawns one near a player on its timer, and boss and custom kill zones. */
class BossWorldTest {
    private static final Pattern ANNOUNCED = Pattern.compile("\\[Server\\] Boss has appeared at X=(-?\\d+) Z=(-?\\d+)");

    /** Ticks up to n times, one at a time, until the player is told of a boss; that boss (killed at once), or null. */
    private static ZazaOpBossEntity awaitBoss(ServerPlayerEntity watcher, int n) {
        return awaitBoss(watcher, n, true);
    }

    /** As above; a boss not killed is left standing still. */
    private static ZazaOpBossEntity awaitBoss(ServerPlayerEntity watcher, int n, boolean kill) {
        for (int i = 0; i < n; i++) {
            List<String> said = TestServer.said(watcher, () -> TestServer.tick(1));
            for (String line : said) {
                Matcher m = ANNOUNCED.matcher(line);
                if (m.matches()) {
                    int x = Integer.parseInt(m.group(1));
                    int z = Integer.parseInt(m.group(2));
                    List<ZazaOpBossEntity> bosses = Evt.world().func_217357_a(ZazaOpBossEntity.class, new AxisAlignedBB(x - 2, 0, z - 2, x + 3, 256, z + 3));
                    assertEquals(1, bosses.size(), line);
                    if (kill) {
                        Evt.killedBy(bosses.get(0), watcher);
                        bosses.get(0).func_70106_y();
                    } else {
                        bosses.get(0).func_94061_f(true);
                    }
                    return bosses.get(0);
                }
            }
        }
        return null;
    }

    @Test
    void theRotationSpawnsOneBossNearAPlayerEveryIntervalUnlessOffOrPeaceful() {
        ServerPlayerEntity p = Evt.player("Evt_Wanderer");
        ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.set(1);
        try {
            ZazaOpBossEntity boss = awaitBoss(p, 1200, false);
            assertNotNull(boss, "a boss within one 1-minute interval");
            assertNull(awaitBoss(p, 2401), "none while the last one lives");
            Evt.killedBy(boss, p);
            boss.func_70106_y();
            boolean nearSomeone = false;
            for (PlayerEntity anchor : Evt.world().func_217369_A()) {
                double dx = anchor.func_226277_ct_() - boss.func_226277_ct_();
                double dz = anchor.func_226281_cx_() - boss.func_226281_cx_();
                double d = Math.sqrt(dx * dx + dz * dz);
                nearSomeone |= d >= 62 && d <= 130;
            }
            assertTrue(nearSomeone, "64 to 128 blocks from a player");
            assertNotNull(awaitBoss(p, 1200), "the next one once it is dead");
            assertNull(awaitBoss(p, 1199), "one per interval");

            TestServer.server().func_147139_a(Difficulty.PEACEFUL, true);
            assertNull(awaitBoss(p, 1201), "none on peaceful");
            TestServer.server().func_147139_a(Difficulty.NORMAL, true);
            ZaZaCommonConfig.ENABLE_BOSS_ROTATION_SPAWNS.set(false);
            assertNull(awaitBoss(p, 1201), "none while switched off");
        } finally {
            TestServer.server().func_147139_a(Difficulty.NORMAL, true);
            ZaZaCommonConfig.ENABLE_BOSS_ROTATION_SPAWNS.set(true);
            ZaZaCommonConfig.BOSS_ROTATION_MINUTES_BETWEEN_ATTEMPTS.set(80);
        }
    }

    @Test
    void aKillZoneRemovesTheWorldBossesInsideItsSquare() {
        ServerPlayerEntity op = Evt.player("Evt_Marshal");
        double x = op.func_226277_ct_();
        int bx = (int) Math.floor(x);
        assertEquals("[§cBoss kill zone set at " + bx + " 64 0 radius=30]", TestServer.as(op, "/zazabosskill 30").toString());
        op.func_70634_a(x + 1000, 64, 0.5);
        MobEntity corner = Evt.spawn("zazaaddon:doflamingo_boss", bx + 25, 64, 25);
        MobEntity outside = Evt.spawn("zazaaddon:doflamingo_boss", bx + 40, 64, 0);
        // standing still, so that neither walks across the zone's edge before the check
        corner.func_94061_f(true);
        outside.func_94061_f(true);
        try {
            TestServer.tick(40);
            assertFalse(corner.func_70089_S(), "the zone is a square: its corner counts");
            assertTrue(outside.func_70089_S());
            MobEntity luffy = Evt.spawn("zazaaddon:luffy_boss", bx - 2, 64, -2);
            TestServer.tick(40);
            assertFalse(luffy.func_70089_S(), "Luffy, whom the rotation spawns too");
            assertEquals("[§aBoss kill zone cleared]", TestServer.as(op, "/zazabosskill clear").toString());
            MobEntity after = Evt.spawn("zazaaddon:doflamingo_boss", bx, 64, 0);
            TestServer.tick(40);
            assertTrue(after.func_70089_S(), "a cleared zone removes nothing");
            after.func_70106_y();
        } finally {
            TestServer.as(op, "/zazabosskill clear");
            corner.func_70106_y();
            outside.func_70106_y();
        }
    }

    @Test
    void aCustomKillZoneRemovesOnlyItsListedTypesWithinItsRadius() {
        ServerPlayerEntity op = Evt.player("Evt_Zonekeeper");
        int bx = (int) Math.floor(op.func_226277_ct_());
        TestServer.as(op, "/zazacustomkill set 30");
        TestServer.as(op, "/zazacustomkill add zazaaddon:giant");
        MobEntity inside = Evt.spawn("zazaaddon:giant", bx + 20, 64, 20);
        MobEntity outside = Evt.spawn("zazaaddon:giant", bx + 40, 64, 0);
        MobEntity unlisted = Evt.spawn("zazaaddon:order_member", bx + 5, 64, 0);
        try {
            TestServer.tick(40);
            assertFalse(inside.func_70089_S());
            assertTrue(outside.func_70089_S());
            assertTrue(unlisted.func_70089_S());
        } finally {
            TestServer.as(op, "/zazacustomkill removezone");
            outside.func_70106_y();
            unlisted.func_70106_y();
        }
    }

    @Test
    void spawnTunerReplacesTheRiflemenWithItsOwnMarineAndPirateWeights() {
        MobSpawnInfo spawns = Evt.world().func_226691_t_(BlockPos.field_177992_a).func_242433_b();
        assertEquals("[mineminenomi:marine_grunt*(2-4):400, mineminenomi:marine_brute*(1-2):60, mineminenomi:marine_sniper*(1-1):15, "
                + "mineminenomi:pacifista*(1-1):2, cartaddon:pacifista_two*(1-1):2]", spawns.func_242559_a(ModEntities.MARINES).toString());
        assertEquals("[mineminenomi:pirate_grunt*(2-4):350, mineminenomi:pirate_brute*(1-2):40, mineminenomi:pirate_bomber*(1-1):15]",
                spawns.func_242559_a(ModEntities.PIRATES).toString());
    }
}
