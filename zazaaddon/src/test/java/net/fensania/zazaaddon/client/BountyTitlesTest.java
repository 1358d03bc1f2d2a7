package net.fensania.zazaaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.client.bounty.BountyTitleResolver;
import net.fensania.zazaaddon.client.bounty.ClientStatsSnapshot;
import net.fensania.zazaaddon.client.bounty.SnapshotBackedStats;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.player.ServerPlayerEntity;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/** Bounty titles: the resolver's rank rules, and the tab list and nameplates that show them. */
class BountyTitlesTest {

    private static IEntityStats stats(boolean pirate, boolean marine) {
        ClientStatsSnapshot s = new ClientStatsSnapshot();
        s.pirate = pirate;
        s.marine = marine;
        return new SnapshotBackedStats(s);
    }

    @Test
    void titlesFollowTheRankWithinTheFaction() {
        Map<UUID, Double> bounties = new HashMap<>();
        Map<UUID, IEntityStats> all = new HashMap<>();
        UUID[] pirates = new UUID[7];
        for (int i = 0; i < pirates.length; i++) {
            pirates[i] = UUID.randomUUID();
            bounties.put(pirates[i], 1000.0 - i);
            all.put(pirates[i], stats(true, false));
        }
        UUID marine = UUID.randomUUID();
        bounties.put(marine, 5000.0);
        all.put(marine, stats(false, true));

        assertEquals("Pirate King", BountyTitleResolver.getTitle(pirates[0], all.get(pirates[0]), bounties, all), "marines do not count");
        assertEquals("Yonko", BountyTitleResolver.getTitle(pirates[4], all.get(pirates[4]), bounties, all));
        assertEquals("Great Pirate", BountyTitleResolver.getTitle(pirates[5], all.get(pirates[5]), bounties, all));
        assertEquals("Fleet Admiral", BountyTitleResolver.getTitle(marine, all.get(marine), bounties, all));
        bounties.put(pirates[6], 0.0);
        assertNull(BountyTitleResolver.getTitle(pirates[6], all.get(pirates[6]), bounties, all), "no bounty, no title");
        assertNull(BountyTitleResolver.getTitle(pirates[0], stats(false, false), bounties, all), "no faction, no title");
    }

    @Test
    void tabListAndNameplatesShowTheServersTitles() {
        ServerPlayerEntity me = TestClient.meOnServer();
        ServerPlayerEntity rival = TestServer.join("Cli_Rival");
        EntityStatsCapability.get(me).setFaction(ModValues.PIRATE);
        EntityStatsCapability.get(rival).setFaction(ModValues.PIRATE);
        TestServer.console("/bounty set " + TestClient.NAME + " 900000000000");
        TestServer.console("/bounty set Cli_Rival 800000000000");
        try {
            TestClient.tick(100);
            TestClient.key("key.playerlist");
            List<String> drawn = TestClient.frame();
            assertTrue(drawn.contains("[ Pirate King ] " + TestClient.NAME), drawn.toString());
            assertTrue(drawn.contains("[ Yonko ] Cli_Rival"), drawn.toString());
            assertTrue(drawn.contains("[ Yonko ]"), "the nameplate above the rival");
            assertFalse(drawn.contains("[ Pirate King ]"), "no nameplate for oneself");

            ZaZaCommonConfig.ENABLE_TAB_TITLES.set(false);
            ZaZaCommonConfig.ENABLE_BOUNTY_NAMEPLATE.set(false);
            TestClient.tick(100);
            TestClient.key("key.playerlist");
            drawn = TestClient.frame();
            assertTrue(drawn.contains(TestClient.NAME) && drawn.contains("Cli_Rival"), drawn.toString());
            assertFalse(drawn.stream().anyMatch(l -> l.contains("[ ")), drawn.toString());
        } finally {
            ZaZaCommonConfig.ENABLE_TAB_TITLES.set(true);
            ZaZaCommonConfig.ENABLE_BOUNTY_NAMEPLATE.set(true);
            TestServer.console("/bounty set " + TestClient.NAME + " 0");
            TestServer.console("/bounty set Cli_Rival 0");
            EntityStatsCapability.get(me).setFaction(null);
            TestServer.server().func_184103_al().logout("Cli_Rival");
        }
    }
}
