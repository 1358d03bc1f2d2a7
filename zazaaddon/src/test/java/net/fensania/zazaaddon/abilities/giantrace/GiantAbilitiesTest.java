package net.fensania.zazaaddon.abilities.giantrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

class GiantAbilitiesTest {

    @Test
    void giantPunchArmsOnlyAGiantWithThousandDoriki() {
        ServerPlayerEntity giant = Abl.player("Giant_Puncher", 5000.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Giant_Punched", 5000.5, 1.5, 200);
        Abl.stats(victim, null, null, 1000);

        Abl.stats(giant, "zazaaddon:giant", null, 999);
        assertNull(Abl.unlock(giant, GiantPunch.INSTANCE));
        Abl.stats(giant, "mineminenomi:human", null, 1000);
        assertNull(Abl.unlock(giant, GiantPunch.INSTANCE));

        Abl.stats(giant, "zazaaddon:giant", null, 1000);
        GiantPunch punch = Abl.unlock(giant, GiantPunch.INSTANCE);
        assertNull(Abl.use(giant, punch));
        victim.func_70097_a(DamageSource.func_76365_a(giant), 1);
        assertEquals(200 - 61, victim.func_110143_aJ(), 0.01);
        assertTrue(victim.func_70644_a(ZazaEffects.ZazaBleed.get()));
        // one punch per use: the next hit is a plain one and the cooldown runs
        assertTrue(Abl.use(giant, punch).contains("cooldown"));
    }

    @Test
    void giantLeapingLandsThenWaitsItsCooldown() {
        ServerPlayerEntity giant = Abl.player("Giant_Leaper", 5100.5, 0.5);
        Abl.stats(giant, "zazaaddon:giant", null, 1000);
        GiantLeaping leap = Abl.give(giant, GiantLeaping.INSTANCE);
        ContinuousComponent air = leap.getComponent(ContinuousComponent.class).get();

        assertNull(Abl.use(giant, leap));
        TestServer.tick(2);
        assertTrue(giant.func_226281_cx_() > 2 && !giant.func_233570_aj_());
        assertTrue(Abl.use(giant, leap).startsWith("You need to be on the ground"));
        for (int i = 0; i < 80 && air.isContinuous(); i++) {
            TestServer.tick(1);
        }
        assertTrue(giant.func_233570_aj_() && !air.isContinuous());
        assertTrue(Abl.use(giant, leap).contains("on cooldown"));
        TestServer.tick(199);
        assertTrue(Abl.use(giant, leap).contains("on cooldown"));
        TestServer.tick(1);
        assertNull(Abl.use(giant, leap));
    }
}
