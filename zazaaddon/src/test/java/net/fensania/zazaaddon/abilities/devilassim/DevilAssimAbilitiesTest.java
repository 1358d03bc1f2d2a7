package net.fensania.zazaaddon.abilities.devilassim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperLightningNoSmoke;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

class DevilAssimAbilitiesTest {

    @Test
    void devilPassiveRaisesHealthAndDevilBlastChargesThenBeamsThirtyTicksLater() {
        // neither core has an unlock rule: any holder gets them
        ServerPlayerEntity p = Abl.player("Devil_Assim", 6100.5, 0.5);
        Abl.give(p, DevilAssimForm.INSTANCE);
        TestServer.tick(1);
        assertEquals(20 + 50, p.func_110138_aP(), 0.01);

        DevilBlast blast = Abl.give(p, DevilBlast.INSTANCE);
        Abl.use(p, blast);
        ChargeComponent charge = blast.getComponent(ChargeComponent.class).get();
        assertTrue(charge.isCharging());
        TestServer.tick(16);
        assertTrue(!charge.isCharging() && Abl.use(p, blast).contains("on cooldown"));
        assertEquals(0, beams(p), "the beam waits");
        TestServer.tick(30);
        assertEquals(1, beams(p));
    }

    private static int beams(ServerPlayerEntity p) {
        return ((ServerWorld) p.field_70170_p).func_217482_a(null, e -> e instanceof ReaperLightningNoSmoke).size();
    }
}
