package net.fensania.zazaaddon.abilities.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.Target;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

class SwordAbilitiesTest {

    @Test
    void enmaUnlocksFromTheInventoryButSlashesOnlyFromTheHand() {
        ServerPlayerEntity p = Abl.player("Misc_Enma", -8800.5, 0.5);
        Enma enma = Abl.give(p, Enma.INSTANCE);
        assertTrue(Abl.use(p, enma).startsWith("You do not meet the requirements"));

        ItemStack blade = new ItemStack(ModWeapons.ENMABB.get());
        p.field_71071_by.func_70299_a(9, blade);
        assertTrue(Enma.INSTANCE.canUnlock(p));
        List<String> said = TestServer.said(p, () -> assertNull(Abl.use(p, enma)));
        assertTrue(said.get(0).startsWith("You must have Enma (BB) equipped"));
        assertFalse(enma.getComponent(ChargeComponent.class).get().isCharging());

        p.field_71071_by.func_70299_a(9, ItemStack.field_190927_a);
        p.func_184201_a(EquipmentSlotType.MAINHAND, blade);
        MobEntity target = Target.before(p, 4);
        assertNull(Abl.use(p, enma));
        TestServer.tick(25);
        assertFalse(target.func_70089_S());
        assertTrue(Abl.use(p, enma).contains("on cooldown"));
    }

    @Test
    void aceCoolsDownFromTheMomentItIsEquipped() {
        ServerPlayerEntity p = Abl.player("Misc_Ace", -8900.5, 0.5);
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.ACEBB.get()));
        Ace ace = Abl.give(p, Ace.INSTANCE);
        assertTrue(Abl.use(p, ace).contains("on cooldown"));
        TestServer.tick(750);
        assertNull(Abl.use(p, ace));
        assertTrue(ace.getComponent(ChargeComponent.class).get().isCharging());
    }

    @Test
    void fistStylesDropEveryBlackBladeTheyCarry() {
        ServerPlayerEntity p = Abl.player("Misc_Brawler", -9000.5, 0.5);
        Abl.stats(p, null, "mineminenomi:swordsman", 0);
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.ENMABB.get()));
        p.field_71071_by.func_70299_a(9, new ItemStack(ModWeapons.KATANA.get()));
        p.field_71071_by.func_70299_a(10, new ItemStack(ModWeapons.WADOBB.get()));
        TestServer.tick(1);
        assertEquals(ModWeapons.ENMABB.get(), p.func_184614_ca().func_77973_b());

        Abl.stats(p, null, "mineminenomi:brawler", 0);
        TestServer.tick(1);
        assertTrue(p.func_184614_ca().func_190926_b() && p.field_71071_by.func_70301_a(10).func_190926_b());
        assertEquals(ModWeapons.KATANA.get(), p.field_71071_by.func_70301_a(9).func_77973_b());
        assertEquals(2, p.field_70170_p.func_217357_a(ItemEntity.class, p.func_174813_aQ().func_186662_g(5)).size());
    }
}
