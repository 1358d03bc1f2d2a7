package net.fensania.zazaaddon.abilities.dragon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.data.entity.quests.QuestDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModQuests;

class DragonAbilitiesTest {

    @Test
    void windDefenceGuardsWhileItBlows() {
        ServerPlayerEntity p = Abl.player("Dragon_Wind", 6500.5, 0.5);
        WindDefence wind = Abl.give(p, WindDefence.INSTANCE);
        assertNull(Abl.use(p, wind));
        TestServer.tick(1);
        assertEquals(5, p.func_70660_b(ModEffects.GUARDING.get()).func_76458_c());
        TestServer.tick(125);
        assertTrue(!p.func_70644_a(ModEffects.GUARDING.get()) && Abl.use(p, wind).contains("on cooldown"));
    }

    @Test
    void weatherManipulationNeedsAWeatherWizardWhoPassedTheTrial() {
        ServerPlayerEntity p = Abl.player("Dragon_Weather", 6600.5, 0.5);
        Abl.stats(p, null, "mineminenomi:art_of_weather", 0);
        assertNull(Abl.unlock(p, WeatherManipulation.INSTANCE));

        QuestDataCapability.get(p).addFinishedQuest(ModQuests.ART_OF_WEATHER_TRIAL_03);
        WeatherManipulation weather = Abl.unlock(p, WeatherManipulation.INSTANCE);
        ServerWorld world = (ServerWorld) p.field_70170_p;
        try {
            assertNull(Abl.use(p, weather));
            assertTrue(world.func_72896_J() && world.func_72911_I());
        } finally {
            world.func_241113_a_(0, 0, false, false);
        }
    }
}
