package net.fensania.zazaaddon.abilities.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

class DoctorAbilitiesTest {

    @Test
    void aDoctorThrowsTheHeldSyringe() {
        ServerPlayerEntity doc = Abl.player("Doc_Doctor", 6400.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Doc_Victim", 6400.5, 4.5, 100);
        SyringeToss toss = Abl.give(doc, SyringeToss.INSTANCE);
        assertTrue(Abl.use(doc, toss).startsWith("You do not meet the requirements"));

        Abl.stats(doc, null, "mineminenomi:doctor", 0);
        assertTrue(TestServer.said(doc, () -> Abl.use(doc, toss)).toString().contains("must be holding a Syringe"));
        doc.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.SYRINGERED.get()));
        assertNull(Abl.use(doc, toss));
        TestServer.tick(10);
        assertEquals(100 - 60, victim.func_110143_aJ(), 0.01);
        assertTrue(Abl.use(doc, toss).contains("on cooldown"));
    }
}
