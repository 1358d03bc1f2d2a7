package net.fensania.zazaaddon.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** The mod's effects as registered, run by the entity ticks that carry them. */
class ZazaEffectsTest {

    private static Effect effect(String path) {
        return ForgeRegistries.POTIONS.getValue(new ResourceLocation("zazaaddon", path));
    }

    @Test
    void bleedHurtsOncePerSecondByItsLevel() {
        ServerPlayerEntity p = TestServer.join("Reg_Bleeder");
        p.func_70606_j(20.0F);
        p.func_195064_c(new EffectInstance(effect("zaza_bleed"), 40, 1));
        TestServer.tick(1);
        assertEquals(18.0F, p.func_110143_aJ(), 1e-4);
        TestServer.tick(19);
        assertEquals(18.0F, p.func_110143_aJ(), 1e-4);
        TestServer.tick(1);
        assertEquals(16.0F, p.func_110143_aJ(), 1e-4);
        TestServer.tick(20);
        assertEquals(16.0F, p.func_110143_aJ(), 1e-4);
        assertFalse(p.func_70644_a(effect("zaza_bleed")));
    }

    @Test
    void soulDamageLowersTheRegenRateWhileItLasts() {
        ServerPlayerEntity p = TestServer.join("Reg_Soulless");
        EntityStatsCapability.get(p);
        Attribute regen = ModAttributes.REGEN_RATE.get();
        double before = p.func_233637_b_(regen);
        p.func_195064_c(new EffectInstance(effect("soul_damage"), 10, 0));
        assertEquals(before - 0.55, p.func_233637_b_(regen), 1e-6);
        TestServer.tick(10);
        assertFalse(p.func_70644_a(effect("soul_damage")));
        assertEquals(before, p.func_233637_b_(regen), 1e-6);
    }

    @Test
    void wifiStunSparksAroundTheTargetAndForgetsItsCasterAtTheEnd() {
        ServerPlayerEntity caster = TestServer.join("Reg_Router");
        ServerPlayerEntity target = TestServer.join("Reg_Client");
        target.func_70107_b(500.5, 64, 500.5);
        WifiStun.applyTo(target, caster, 5, 0);
        assertTrue(target.getPersistentData().func_186855_b("zazaaddon:wifistun_owner"));
        assertEquals(caster.func_110124_au(), target.getPersistentData().func_186857_a("zazaaddon:wifistun_owner"));

        TestServer.tick(1);
        int bolts = target.field_70170_p.func_217357_a(LightningDischargeEntity.class, target.func_174813_aQ().func_186662_g(6)).size();
        assertTrue(bolts >= 2 && bolts <= 3, "bolts after one tick: " + bolts);

        TestServer.tick(4);
        assertFalse(target.func_70644_a(effect("wifi_stun")));
        assertFalse(target.getPersistentData().func_186855_b("zazaaddon:wifistun_owner"));
    }
}
