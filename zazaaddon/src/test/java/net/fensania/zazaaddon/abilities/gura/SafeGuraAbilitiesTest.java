package net.fensania.zazaaddon.abilities.gura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.Target;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.abilities.gura.safe.SafeKabutowariAbility;
import net.fensania.zazaaddon.abilities.gura.safe.SafeWhitebeardUltimateAbility;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;

class SafeGuraAbilitiesTest {

    @Test
    void whitebeardsUltimateBarragesForItsFiveSecondsThenCoolsDown() {
        ServerPlayerEntity p = Abl.player("Gura_Ultimate", -9100.5, 0.5);
        SafeWhitebeardUltimateAbility ultimate = Abl.give(p, SafeWhitebeardUltimateAbility.INSTANCE);
        ContinuousComponent barrage = ultimate.getComponent(ContinuousComponent.class).get();
        assertNull(Abl.use(p, ultimate));
        TestServer.tick(1);
        assertFalse(p.field_70170_p.func_217357_a(GekishinProjectile.class, p.func_174813_aQ().func_186662_g(8)).isEmpty());

        TestServer.tick(49);
        assertNull(Abl.use(p, ultimate));
        assertEquals(50, barrage.getContinueTime());
        TestServer.tick(49);
        assertTrue(barrage.isContinuous());
        TestServer.tick(1);
        assertFalse(barrage.isContinuous());
        assertTrue(Abl.use(p, ultimate).contains("on cooldown"));
    }

    @Test
    void kabutowariHurtsAndPushesOnlyWhatIsWithinFiveBlocks() {
        ServerPlayerEntity p = Abl.player("Gura_Kabuto", -9200.5, 0.5);
        SafeKabutowariAbility kabutowari = Abl.give(p, SafeKabutowariAbility.INSTANCE);
        MobEntity near = Target.before(p, 4);
        MobEntity far = Target.before(p, 6);
        assertNull(Abl.use(p, kabutowari));
        assertTrue(near.func_110143_aJ() < near.func_110138_aP() && near.func_213322_ci().field_72449_c > 0);
        assertEquals(far.func_110138_aP(), far.func_110143_aJ());
        TestServer.tick(299);
        assertTrue(Abl.use(p, kabutowari).contains("on cooldown"));
        TestServer.tick(1);
        assertNull(Abl.use(p, kabutowari));
    }
}
