package net.fensania.zazaaddon.abilities.bigmom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.player.ServerPlayerEntity;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModValues;

class BigMomAbilitiesTest {

    @Test
    void sunHomieAppearsAfterTheChargeAndLeavesOnTheNextPress() {
        ServerPlayerEntity p = Abl.player("BigMom_Sun", 6700.5, 0.5);
        SunAbility sun = Abl.give(p, SunAbility.INSTANCE);
        assertNull(Abl.use(p, sun));
        TestServer.tick(39);
        assertNull(sun.getSun());
        TestServer.tick(1);
        assertTrue(sun.getSun() != null && sun.getSun().func_70089_S() && sun.getSun().field_70170_p == p.field_70170_p);
        assertTrue(ModValues.PIRATE.equals(EntityStatsCapability.get(sun.getSun()).getFaction()));

        assertNull(Abl.use(p, sun));
        assertNull(sun.getSun());
        TestServer.tick(1);
        assertFalse(sun.isContinuous());
    }
}
