package net.fensania.zazaaddon.abilities.imu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

class ImuAbilitiesTest {

    @Test
    void imuConstitutionAndImmunities() {
        ServerPlayerEntity p = Abl.player("Imu_User", 6200.5, 0.5);
        Abl.give(p, ZaZaPassive.INSTANCE);
        Abl.give(p, ImuImmunity.INSTANCE);
        TestServer.tick(1);
        assertEquals(20 + 80, p.func_110138_aP(), 0.01);
        p.func_195064_c(new EffectInstance(ModEffects.ABILITY_OFF.get(), 100, 0));
        TestServer.tick(1);
        assertFalse(p.func_70644_a(ModEffects.ABILITY_OFF.get()));
    }
}
