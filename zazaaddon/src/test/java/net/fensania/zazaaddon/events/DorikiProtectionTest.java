package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.player.ServerPlayerEntity;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** PvP hits between players whose doriki differ too much are refused (ratio 1.5 and 1000 apart, zero protected). */
class DorikiProtectionTest {

    /** Sets both players' doriki, waits for the one-second cache refresh and the hurt frames, and hits. */
    private static boolean hits(ServerPlayerEntity a, double da, ServerPlayerEntity b, double db) {
        EntityStatsCapability.get(a).setDoriki(da);
        EntityStatsCapability.get(b).setDoriki(db);
        TestServer.tick(21);
        b.func_70606_j(20);
        return Evt.hit(a, b, 1);
    }

    @Test
    void hitsAreRefusedOnlyWhenTheHigherHasBothTheRatioAndTheDifference() {
        ServerPlayerEntity a = Evt.player("Evt_Strong");
        ServerPlayerEntity b = Evt.beside(a, "Evt_Weak", 2);
        try {
            assertEquals(false, hits(a, 5000, b, 100));
            assertEquals(false, hits(b, 100, a, 5000), "either way round");
            assertEquals(true, hits(a, 5000, b, 4000), "within the ratio");
            assertEquals(true, hits(a, 1200, b, 500), "over the ratio but only 700 apart");
            assertEquals(false, hits(a, 3000, b, 1000));
            assertEquals(true, hits(a, 0, b, 0), "0 against 0");
            assertEquals(false, hits(a, 0, b, 500), "zero doriki is protected");

            ZaZaCommonConfig.PROTECT_ZERO_DORIKI.set(false);
            assertEquals(true, hits(a, 0, b, 500), "unprotected zero: 500 apart is allowed");
            assertEquals(false, hits(a, 0, b, 1000));

            ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.set(false);
            assertEquals(true, hits(a, 5000, b, 100));
        } finally {
            ZaZaCommonConfig.PROTECT_ZERO_DORIKI.set(true);
            ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.set(true);
        }
    }
}
