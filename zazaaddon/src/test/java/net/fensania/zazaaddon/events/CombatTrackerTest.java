package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Combat tagging: PvP hits, the commands refused while tagged, the timer, combat logging. */
class CombatTrackerTest {
    private static final String REFUSED = "You cannot use this command while in combat";

    private static boolean refused(List<String> said) {
        return said.stream().anyMatch(s -> s.startsWith(REFUSED));
    }

    private static int timer(ServerPlayerEntity p) {
        return p.getPersistentData().func_74762_e("zazaaddon_combat_time");
    }

    @Test
    void aPvpHitTagsBothPlayersAndBlocksListedCommandsUntilTheTimerRunsOut() {
        ServerPlayerEntity a = Evt.player("Evt_Duelist");
        ServerPlayerEntity b = Evt.beside(a, "Evt_Dueled", 2);
        assertTrue(Evt.hit(a, b, 1));

        List<String> said = TestServer.as(b, "/spawn");
        assertEquals("[You cannot use this command while in combat (30s left).]", said.toString());
        assertTrue(refused(TestServer.as(a, "/TPA Evt_Dueled")), "prefixes match whatever the case");
        assertFalse(refused(TestServer.as(a, "/bounty get Evt_Dueled")), "an unlisted command runs");

        TestServer.tick(599);
        assertTrue(refused(TestServer.as(b, "/home")), "1 tick left");
        TestServer.tick(1);
        assertFalse(refused(TestServer.as(b, "/home")));
        assertEquals(0, timer(a));
    }

    @Test
    void aMobHitTagsOnlyWithCombatTagNpcsAndNothingTagsWhileDisabled() {
        ServerPlayerEntity p = Evt.player("Evt_Hunted");
        MobEntity mob = Evt.spawn("zazaaddon:order_member", p.func_226277_ct_() + 100, 64, 0.5);
        try {
            Evt.hit(mob, p, 1);
            assertEquals(0, timer(p), "combatTagNPCs is off by default");

            ZaZaCommonConfig.COMBAT_TAG_NPCS.set(true);
            TestServer.tick(20);
            Evt.hit(mob, p, 1);
            assertEquals(600, timer(p));
            assertEquals(p, mob.func_70638_az(), "the mob targets whom it hit");

            ZaZaCommonConfig.COMBAT_TAG_NPCS.set(false);
            ZaZaCommonConfig.ENABLE_COMBAT_SYSTEM.set(false);
            ServerPlayerEntity q = Evt.beside(p, "Evt_Pacifist", 2);
            TestServer.tick(20);
            Evt.hit(q, p, 1);
            assertEquals(0, timer(q));
            assertFalse(refused(TestServer.as(p, "/spawn")), "a disabled system blocks nothing");

            ZaZaCommonConfig.ENABLE_COMBAT_SYSTEM.set(true);
            ZaZaCommonConfig.COMBAT_DURATION_SECONDS.set(0);
            TestServer.tick(20);
            Evt.hit(q, p, 1);
            assertEquals(0, timer(q), "a zero duration tags nobody");
        } finally {
            ZaZaCommonConfig.COMBAT_TAG_NPCS.set(false);
            ZaZaCommonConfig.ENABLE_COMBAT_SYSTEM.set(true);
            ZaZaCommonConfig.COMBAT_DURATION_SECONDS.set(30);
            mob.func_70106_y();
        }
    }

    @Test
    void loggingOutWhileTaggedKillsThePlayerOneSecondAfterTheNextLogin() {
        ServerPlayerEntity a = Evt.player("Evt_Striker");
        ServerPlayerEntity b = Evt.beside(a, "Evt_Runner", 2);
        Evt.hit(a, b, 1);
        TestServer.server().func_184103_al().logout("Evt_Runner");
        ServerPlayerEntity back = TestServer.join("Evt_Runner");
        assertEquals(0, timer(back), "the timer is cleared on login");
        assertFalse(refused(TestServer.as(back, "/spawn")));
        TestServer.tick(20);
        assertTrue(back.func_70089_S());
        TestServer.tick(1);
        assertFalse(back.func_70089_S(), "killed 20 ticks after login");

        ServerPlayerEntity c = Evt.beside(a, "Evt_Stayer", 2);
        Evt.hit(a, c, 1);
        TestServer.tick(600);
        TestServer.server().func_184103_al().logout("Evt_Stayer");
        ServerPlayerEntity c2 = TestServer.join("Evt_Stayer");
        TestServer.tick(40);
        assertTrue(c2.func_70089_S(), "whose timer ran out before logging out lives on");
    }
}
