package net.fensania.zazaaddon.abilities.shieldstyle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

class ShieldStyleAbilitiesTest {

    @Test
    void oneShieldGuardAtATimeAndReflectEdgeHalvesProjectiles() {
        ServerPlayerEntity p = Abl.player("Shield_Guard", 5700.5, 0.5, 100);
        Abl.stats(p, null, "zazaaddon:shield_style", 0);
        p.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(ModWeapons.BROGGY_SHIELD.get()));
        FullCounter counter = Abl.give(p, FullCounter.INSTANCE);
        ReflectEdge edge = Abl.unlock(p, ReflectEdge.INSTANCE);

        assertTrue(TestServer.said(p, () -> Abl.use(p, counter)).toString().contains("Hold right-click"));
        assertFalse(counter.isContinuous());
        p.field_71134_c.rightClick(null);
        assertNull(Abl.use(p, counter));
        assertTrue(counter.isContinuous());
        assertEquals("You cannot use Reflect Edge while Full Counter is active.", Abl.use(p, edge));

        // lowering the shield ends the counter, and the guard is free again
        p.func_184597_cx();
        TestServer.tick(1);
        assertFalse(counter.isContinuous());
        assertNull(Abl.use(p, edge));
        assertTrue(edge.getComponent(ContinuousComponent.class).get().isContinuous());
        p.func_70097_a(new DamageSource("arrow").func_76349_b(), 8);
        assertEquals(96, p.func_110143_aJ(), 0.01);
    }

    @Test
    void shieldStyleAbilitiesNeedTheStyle() {
        ServerPlayerEntity p = Abl.player("Shield_Swordsman", 5800.5, 0.5);
        Abl.stats(p, null, "mineminenomi:swordsman", 0);
        p.func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(ModWeapons.BROGGY_SHIELD.get()));
        assertNull(Abl.unlock(p, ReflectEdge.INSTANCE));
    }
}
