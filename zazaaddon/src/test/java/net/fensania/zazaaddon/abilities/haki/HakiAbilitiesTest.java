package net.fensania.zazaaddon.abilities.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.Target;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

class HakiAbilitiesTest {

    static AbilityCore<?> core(String name) {
        return ModRegistries.ABILITIES.getValue(new ResourceLocation("zazaaddon", name));
    }

    @Test
    void soulDamagingHakiUnlocksAboveItsThresholdsAndMarksWhatItsUserHits() {
        ServerPlayerEntity p = Abl.player("Haki_Soul", -8600.5, 0.5);
        IHakiData haki = HakiDataCapability.get(p);
        AbilityCore<?> soul = core("soul_damaging_haki");
        Abl.stats(p, null, null, 7000);
        haki.setBusoshokuHakiExp(90);
        assertNull(Abl.unlock(p, soul));
        Abl.stats(p, null, null, 7001);
        assertTrue(soul.canUnlock(p));
        ZaZaCommonConfig.SOUL_HAKI_UNLOCK_MODE.set(ZaZaCommonConfig.SoulHakiUnlockMode.LOCKED);
        try {
            assertFalse(soul.canUnlock(p));
        } finally {
            ZaZaCommonConfig.SOUL_HAKI_UNLOCK_MODE.set(ZaZaCommonConfig.SoulHakiUnlockMode.GATED);
        }
        haki.setBusoshokuHakiExp(89);
        assertFalse(soul.canUnlock(p));
        haki.setBusoshokuHakiExp(90);

        IAbility ability = Abl.unlock(p, soul);
        MobEntity target = Target.before(p, 2);
        assertNull(Abl.use(p, ability));
        assertEquals(20, haki.getHakiOveruse());
        target.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertTrue(target.func_70644_a(ZazaEffects.SoulDamage.get()));
        assertNull(Abl.use(p, ability));
        MobEntity after = Target.before(p, 2);
        after.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertFalse(after.func_70644_a(ZazaEffects.SoulDamage.get()));
    }

    @Test
    void wifiHakiNeedsHaoshokuAndHakiToSpareThenStunsWhatItsPulseHits() {
        ServerPlayerEntity p = Abl.player("Haki_Wifi", -8700.5, 0.5);
        IHakiData haki = HakiDataCapability.get(p);
        haki.setBusoshokuHakiExp(95);
        AbilityCore<?> wifi = core("wi_fi_haki");
        assertNull(Abl.unlock(p, wifi));
        AbilityDataCapability.get(p).addUnlockedAbility(HaoshokuHakiAbility.INSTANCE);
        IAbility ability = Abl.unlock(p, wifi);

        // 1800 more overuse would reach the maximum: the use is spent, nothing fires
        haki.setHakiOveruse(haki.getMaxOveruse() - 1800);
        assertNull(Abl.use(p, ability));
        TestServer.tick(30);
        assertNull(Abl.use(p, ability));

        haki.setHakiOveruse(0);
        MobEntity target = Target.before(p, 5);
        assertNull(Abl.use(p, ability));
        assertEquals(1800, haki.getHakiOveruse());
        TestServer.tick(25);
        assertTrue(target.func_70644_a(ZazaEffects.WifiStun.get()));
        assertTrue(Abl.use(p, ability).contains("on cooldown"));
    }
}
