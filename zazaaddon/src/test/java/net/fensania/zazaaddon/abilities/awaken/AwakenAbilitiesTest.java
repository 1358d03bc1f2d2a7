package net.fensania.zazaaddon.abilities.awaken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.Target;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ZaZaMorphs;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

class AwakenAbilitiesTest {

    static AbilityCore<?> core(String name) {
        return ModRegistries.ABILITIES.getValue(new ResourceLocation("zazaaddon", name));
    }

    @Test
    void karmaPunchNeedsTheKaruFruitThenItsFullChargeKillsAndCoolsDownByIt() {
        ServerPlayerEntity p = Abl.player("Awk_Karu", -8000.5, 0.5);
        Abl.stats(p, null, null, 10000);
        assertNull(Abl.unlock(p, core("karma_punch")));

        DevilFruitCapability.get(p).setDevilFruit(ModAbilities.KARU_KARU_NO_MI);
        IAbility punch = Abl.unlock(p, core("karma_punch"));
        assertNull(Abl.use(p, punch));
        TestServer.tick(199);
        MobEntity target = Target.before(p, 4);
        TestServer.tick(5);
        assertFalse(target.func_70089_S());
        // charged 200 ticks: a 200 + 400 tick cooldown, 4 of them gone
        TestServer.tick(595);
        assertTrue(Abl.use(p, punch).contains("on cooldown"));
        TestServer.tick(1);
        assertNull(Abl.use(p, punch));
    }

    @Test
    void awakeningsUnlockWithTheirRaceStyleOrFruitFromTenThousandDoriki() {
        ServerPlayerEntity p = Abl.player("Awk_Rules", -8100.5, 0.5);
        IDevilFruit fruit = DevilFruitCapability.get(p);
        AbilityCore<?> fishman = core("fishman_awaken");
        AbilityCore<?> heavenSlash = core("heaven_slash");
        AbilityCore<?> sliceDice = core("slicendice");
        AbilityCore<?> zoan = core("zoan_awaken");
        fruit.setDevilFruit(ModAbilities.SUPA_SUPA_NO_MI);
        Abl.stats(p, "mineminenomi:fishman", "mineminenomi:swordsman", 9999);
        assertFalse(fishman.canUnlock(p) || heavenSlash.canUnlock(p) || sliceDice.canUnlock(p));
        Abl.stats(p, null, null, 10000);
        assertTrue(fishman.canUnlock(p) && heavenSlash.canUnlock(p) && sliceDice.canUnlock(p));
        assertFalse(zoan.canUnlock(p));

        Abl.stats(p, "mineminenomi:human", "mineminenomi:brawler", 10000);
        fruit.setDevilFruit(ModAbilities.SAI_SAI_NO_MI);
        assertFalse(fishman.canUnlock(p) || heavenSlash.canUnlock(p) || sliceDice.canUnlock(p));
        assertTrue(zoan.canUnlock(p));
    }

    @Test
    void aLogiaAwakeningHealsWhileItRuns() {
        ServerPlayerEntity p = Abl.player("Awk_Mori", -8150.5, 0.5);
        p.func_70606_j(10);
        Abl.use(p, Abl.give(p, MoriAwaken.INSTANCE));
        TestServer.tick(60);
        assertTrue(p.func_110143_aJ() > 11, "regeneration heals " + p.func_110143_aJ());
    }

    @Test
    void zoanAwakenAddsItsAttackOnlyWhileAZoanFruitIsEaten() {
        ServerPlayerEntity p = Abl.player("Awk_Zoan", -8200.5, 0.5);
        Abl.stats(p, null, null, 10000);
        DevilFruitCapability.get(p).setDevilFruit(ModAbilities.ZOU_ZOU_NO_MI_MAMMOTH);
        Abl.give(p, core("zoan_awaken"));
        TestServer.tick(1);
        assertEquals(3.0, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
        DevilFruitCapability.get(p).setDevilFruit(ModAbilities.KARU_KARU_NO_MI);
        TestServer.tick(1);
        assertEquals(1.0, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
    }

    @Test
    void awakenCyborgFiresOnlyFromTheCyborgArmForm() {
        ServerPlayerEntity p = Abl.player("Awk_Cyborg", -8300.5, 0.5);
        Abl.stats(p, "mineminenomi:cyborg", null, 10000);
        IAbility cannon = Abl.give(p, core("awaken_cyborg"));
        IAbility arm = Abl.give(p, core("cyborg_arm_awaken"));
        assertEquals("Awaken Cyborg needs a transformation first", Abl.use(p, cannon));

        assertNull(Abl.use(p, arm));
        assertEquals(ZaZaMorphs.CYBORG_ARM, DevilFruitCapability.get(p).getCurrentMorph().orElse(null));
        assertNull(Abl.use(p, cannon));
        TestServer.tick(60);
        assertEquals(ZaZaMorphs.CYBORG_ARM_CANNON, DevilFruitCapability.get(p).getCurrentMorph().orElse(null));
    }
}
