package net.fensania.zazaaddon.abilities.buccaneers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.player.ServerPlayerEntity;

import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;

class BuccaneerAbilitiesTest {

    private static ServerPlayerEntity buccaneer(String name, double x) {
        ServerPlayerEntity p = Abl.player(name, x, 0.5);
        Abl.stats(p, "zazaaddon:buccaneer", null, 12000);
        return p;
    }

    @Test
    void rampageDashHitsHarderWhileRageIsUp() {
        ServerPlayerEntity calm = buccaneer("Bucc_Calm", 5200.5);
        ServerPlayerEntity calmVictim = Abl.player("Bucc_CalmVictim", 5200.5, 2.5, 500);
        Abl.stats(calmVictim, null, null, 12000);
        BuccaneerRage calmRage = Abl.give(calm, BuccaneerRage.INSTANCE);
        // rage needs 80 haki exp: below it the user is told so and nothing starts
        assertTrue(TestServer.said(calm, () -> Abl.use(calm, calmRage)).toString().contains("80 total Haki EXP"));
        assertFalse(calm.getPersistentData().func_74767_n("BuccaneerRageActive"));
        assertNull(Abl.use(calm, Abl.give(calm, BuccaneerRampage.INSTANCE)));
        assertEquals(500 - 25, calmVictim.func_110143_aJ(), 0.01);

        ServerPlayerEntity raging = buccaneer("Bucc_Raging", 5300.5);
        ServerPlayerEntity ragingVictim = Abl.player("Bucc_RagingVictim", 5300.5, 2.5, 500);
        Abl.stats(ragingVictim, null, null, 12000);
        HakiDataCapability.get(raging).setBusoshokuHakiExp(80);
        assertNull(Abl.use(raging, Abl.give(raging, BuccaneerRage.INSTANCE)));
        assertTrue(raging.getPersistentData().func_74767_n("BuccaneerRageActive"));
        assertNull(Abl.use(raging, Abl.give(raging, BuccaneerRampage.INSTANCE)));
        assertEquals(500 - 37.5, ragingVictim.func_110143_aJ(), 0.01);
    }

    @Test
    void onlyBuccaneersWithEnoughDorikiRage() {
        ServerPlayerEntity human = Abl.player("Bucc_Human", 5400.5, 0.5);
        Abl.stats(human, null, null, 12000);
        HakiDataCapability.get(human).setBusoshokuHakiExp(80);
        assertNull(Abl.unlock(human, BuccaneerRage.INSTANCE));
        Abl.stats(human, "zazaaddon:buccaneer", null, 9999);
        assertNull(Abl.unlock(human, BuccaneerRage.INSTANCE));
        Abl.stats(human, null, null, 10000);
        BuccaneerRage rage = Abl.unlock(human, BuccaneerRage.INSTANCE);
        assertNull(Abl.use(human, rage));
        // a second press ends the rage and clears the flag rampage reads
        assertNull(Abl.use(human, rage));
        assertFalse(human.getPersistentData().func_74767_n("BuccaneerRageActive"));
    }
}
