package net.fensania.zazaaddon.abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.awaken.MokuAwaken;
import net.fensania.zazaaddon.abilities.awaken.NetsuAwaken;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.DamageSource;

/** The punch base (PunchAbility3) through the punch awakenings built on it. */
class PunchAbility3Test {

    /** The damage a bare-handed hit of 2 deals to a fresh target. */
    static float punch(ServerPlayerEntity p, MobEntity target) {
        float before = target.func_110143_aJ();
        target.func_70097_a(DamageSource.func_76365_a(p), 2);
        return before - target.func_110143_aJ();
    }

    @Test
    void netsuArmsBareFistsWithItsStatsPunchDamageAndFireUntilTurnedOff() {
        ServerPlayerEntity p = Abl.player("Punch_Netsu", -8400.5, 0.5);
        NetsuAwaken netsu = Abl.give(p, NetsuAwaken.INSTANCE);
        float plain = punch(p, Target.before(p, 2));

        assertNull(Abl.use(p, netsu));
        assertEquals(1.65, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
        MobEntity target = Target.before(p, 2);
        assertTrue(punch(p, target) > plain);
        assertTrue(target.func_70027_ad());

        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151121_aF));
        MobEntity other = Target.before(p, 2);
        assertEquals(plain, punch(p, other), 1e-4);
        assertFalse(other.func_70027_ad());

        assertNull(Abl.use(p, netsu));
        assertEquals(1.0, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
        assertNull(Abl.use(p, netsu));
    }

    @Test
    void mokuEndsAfterItsHoldTimeAndCoolsDownForAsLongAsItRan() {
        ServerPlayerEntity p = Abl.player("Punch_Moku", -8500.5, 0.5);
        MokuAwaken moku = Abl.give(p, MokuAwaken.INSTANCE);
        assertNull(Abl.use(p, moku));
        assertFalse(p.func_70097_a(DamageSource.field_76372_a, 4));
        TestServer.tick(399);
        assertTrue(moku.isContinuous());
        assertEquals(1.45, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
        TestServer.tick(1);
        assertEquals(1.0, p.func_233637_b_(Attributes.field_233823_f_), 1e-6);
        // 250 + 400 ticks, capped at 950
        TestServer.tick(649);
        assertTrue(Abl.use(p, moku).contains("on cooldown"));
        TestServer.tick(1);
        assertNull(Abl.use(p, moku));
    }
}
