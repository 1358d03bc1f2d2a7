package net.fensania.zazaaddon.abilities.reaper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.abilities.giantrace.Abl;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

class ReaperAbilitiesTest {

    @Test
    void soulStealFillsTheGaugeThatSoulReapSpends() {
        ServerPlayerEntity reaper = Abl.player("Reap_Reaper", 5500.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Reap_Victim", 5500.5, 1.5, 500);
        Abl.stats(reaper, null, "zazaaddon:reaper_style", 0);
        reaper.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.SCYTHE.get()));
        SoulPassiveAbility gauge = Abl.give(reaper, SoulPassiveAbility.INSTANCE);
        SoulReapAbility reap = Abl.give(reaper, SoulReapAbility.INSTANCE);

        // an empty gauge: Soul Reap only tells the user and spends nothing
        assertTrue(TestServer.said(reaper, () -> Abl.use(reaper, reap)).toString().contains("at least"));
        assertEquals(0, gauge.getSouls(), 0.001);

        assertNull(Abl.use(reaper, Abl.unlock(reaper, SoulStealAbility.INSTANCE)));
        for (int hit = 0; hit < 3; hit++) {
            victim.func_70097_a(DamageSource.func_76365_a(reaper), 1);
            TestServer.tick(11);
        }
        assertEquals(15, gauge.getSouls(), 0.001);
        // from 10 souls on, the attack bonus grows by 80 over the next 90 souls
        assertEquals(80 * 5 / 90.0, reaper.func_110148_a(Attributes.field_233823_f_)
                .func_111127_a(UUID.fromString("29c9f4b3-73da-4b73-8c27-4a1241262eaa")).func_111164_d(), 0.001);

        assertNull(Abl.use(reaper, reap));
        assertEquals(10, gauge.getSouls(), 0.001);
    }

    @Test
    void soulStealNeedsTheReaperStyle() {
        ServerPlayerEntity p = Abl.player("Reap_Swordsman", 5600.5, 0.5);
        Abl.stats(p, null, "mineminenomi:swordsman", 0);
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModWeapons.SCYTHE.get()));
        assertNull(Abl.unlock(p, SoulStealAbility.INSTANCE));
    }
}
