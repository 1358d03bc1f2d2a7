package net.fensania.zazaaddon.abilities.yami;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.player.ServerPlayerEntity;

import xyz.pixelatedw.mineminenomi.abilities.yami.BlackHoleAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

class YamiAbilitiesTest {

    @Test
    void darkPulseBindsThoseInFrontButNotDarknessUsers() {
        ServerPlayerEntity p = Abl.player("Yami_User", 6300.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Yami_Victim", 6300.5, 8.5);
        ServerPlayerEntity darkOne = Abl.player("Yami_DarkOne", 6300.5, 14.5);
        AbilityDataCapability.get(darkOne).addUnlockedAbility(BlackHoleAbility.INSTANCE);
        DarkPulse pulse = Abl.give(p, DarkPulse.INSTANCE);

        assertNull(Abl.use(p, pulse));
        assertEquals(20 - 12, victim.func_110143_aJ(), 0.01);
        assertTrue(victim.func_70644_a(ModEffects.MOVEMENT_BLOCKED.get()) && victim.func_70644_a(ModEffects.ABILITY_OFF.get()));
        assertEquals(20, darkOne.func_110143_aJ(), 0.01);
        assertTrue(Abl.use(p, pulse).contains("on cooldown"));
    }
}
