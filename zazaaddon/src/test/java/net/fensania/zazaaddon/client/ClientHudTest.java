package net.fensania.zazaaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ScreenTextPacket;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.fml.network.PacketDistributor;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModValues;

/** The client's HUD overlays draw what the server sent them: bounty panel, combat HUD, screen texts, the toggle key. */
class ClientHudTest {

    @Test
    void bountyPanelShowsTheLeaderboardAndHonorForMarines() {
        ServerPlayerEntity me = TestClient.meOnServer();
        TestServer.console("/bounty set " + TestClient.NAME + " 987654321000");
        List<String> drawn = TestClient.frame();
        assertTrue(drawn.stream().anyMatch(l -> l.matches("#[1-5] " + TestClient.NAME + " 987,654,321,000")), drawn.toString());
        assertTrue(drawn.stream().anyMatch(l -> l.startsWith("Your Bounty: ")), drawn.toString());

        EntityStatsCapability.get(me).setFaction(ModValues.MARINE);
        try {
            assertTrue(TestClient.frame().stream().anyMatch(l -> l.startsWith("Your Honor: ")), "the client learns the faction");
            ZaZaCommonConfig.ENABLE_BOUNTY_GUI.set(false);
            assertFalse(TestClient.frame().stream().anyMatch(l -> l.startsWith("Your ")), "switched off in the config");
        } finally {
            ZaZaCommonConfig.ENABLE_BOUNTY_GUI.set(true);
            EntityStatsCapability.get(me).setFaction(null);
            TestServer.console("/bounty set " + TestClient.NAME + " 0");
        }
    }

    @Test
    void toggleKeyHidesAndShowsTheBountyPanel() {
        TestClient.me();
        assertEquals("[[client action bar] Bounty/Honor GUI Hidden]", TestClient.key("key.zazaaddon.toggle_bounty_gui").toString());
        assertFalse(TestClient.frame().stream().anyMatch(l -> l.startsWith("Your Bounty")), "hidden");
        assertEquals("[[client action bar] Bounty/Honor GUI Enabled]", TestClient.key("key.zazaaddon.toggle_bounty_gui").toString());
        assertTrue(TestClient.frame().stream().anyMatch(l -> l.startsWith("Your Bounty")), "shown again; letting go toggles nothing");
    }

    @Test
    void combatHudCountsDownAfterAPvpExchangeAndShowsTheDamageMultiplier() {
        ServerPlayerEntity me = TestClient.meOnServer();
        ServerPlayerEntity foe = TestServer.join("Cli_Foe");
        try {
            assertFalse(TestClient.frame().stream().anyMatch(l -> l.startsWith("In Combat")), "not tagged yet");
            foe.func_70097_a(DamageSource.func_76365_a(me), 1.0F);
            me.func_70097_a(DamageSource.func_76365_a(foe), 1.0F);
            TestServer.console("/damagemultiplier set " + TestClient.NAME + " 1.5");
            TestClient.tick(20);
            List<String> drawn = TestClient.frame();
            assertTrue(drawn.contains("In Combat: " + (ZaZaCommonConfig.COMBAT_DURATION_SECONDS.get() - 1) + "s"), drawn.toString());
            assertTrue(drawn.contains("Damage Multiplier: x1.50"), drawn.toString());

            TestServer.console("/damagemultiplier set " + TestClient.NAME + " 1");
            TestClient.tick(ZaZaCommonConfig.COMBAT_DURATION_SECONDS.get() * 20);
            drawn = TestClient.frame();
            assertFalse(drawn.stream().anyMatch(l -> l.startsWith("In Combat") || l.startsWith("Damage Multiplier")), drawn.toString());
        } finally {
            TestServer.server().func_184103_al().logout("Cli_Foe");
        }
    }

    @Test
    void screenTextFadesInStaysAndFadesOut() {
        ServerPlayerEntity me = TestClient.meOnServer();
        ZazaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> me),
                new ScreenTextPacket("WAKE UP, CLI", 0xFF0000, 3.0F, 0.5F, 0.4F, 10, 20, 10));
        assertFalse(TestClient.frame().contains("WAKE UP, CLI"), "not visible yet at age 0");
        TestClient.clientTick(1);
        assertTrue(TestClient.frame().contains("WAKE UP, CLI"), "fading in");
        TestClient.clientTick(38);
        assertTrue(TestClient.frame().contains("WAKE UP, CLI"), "last tick of the fade out");
        TestClient.clientTick(1);
        assertFalse(TestClient.frame().contains("WAKE UP, CLI"), "faded out");
    }
}
