package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;

/** The drop-chance scroll and the items a player keeps on death by that chance. */
class DropChanceHandlerTest {

    private static int count(ServerPlayerEntity p, net.minecraft.item.Item item) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() == item) n += s.func_190916_E();
        }
        return n;
    }

    @Test
    void theScrollWritesItsChanceOnTheItemInTheOtherHand() {
        ServerPlayerEntity p = Evt.player("Evt_Scribe");
        TestServer.as(p, "/scroll dropchance 80");
        ItemStack iron = new ItemStack(Items.field_151042_j, 16);
        p.func_184201_a(EquipmentSlotType.OFFHAND, iron);

        assertEquals("[Applied no-drop chance 80%.]", TestServer.said(p, () -> p.field_71134_c.rightClick(null)).toString());
        assertTrue(p.func_184614_ca().func_190926_b(), "the scroll is used up");
        assertEquals(80, iron.func_77978_p().func_74762_e("drop_chance_material"));

        TestServer.as(p, "/scroll dropchance 30");
        p.field_71134_c.rightClick(null);
        assertEquals(30, iron.func_77978_p().func_74762_e("drop_chance_material"));
        ListNBT lore = iron.func_77978_p().func_74775_l("display").func_150295_c("Lore", 8);
        assertEquals(1, lore.size(), "a second scroll replaces the lore line");
        assertEquals("{\"text\":\"No-Drop Chance: 30%\"}", lore.func_150307_f(0));

        TestServer.as(p, "/scroll dropchance 50");
        p.func_184201_a(EquipmentSlotType.OFFHAND, p.func_184614_ca().func_77946_l());
        assertEquals("Cannot apply a scroll to another scroll.", TestServer.said(p, () -> p.field_71134_c.rightClick(null)).get(0));
        p.func_184201_a(EquipmentSlotType.OFFHAND, ItemStack.field_190927_a);
        assertEquals("[Hold the target item in the other hand.]", TestServer.said(p, () -> p.field_71134_c.rightClick(null)).toString());
        assertEquals(1, p.func_184614_ca().func_190916_E(), "a refused scroll is kept");
    }

    @Test
    void itemsKeptByTheirChanceAreLeftOutOfTheDropsAndReturnedOnRespawn() {
        ServerPlayerEntity p = Evt.player("Evt_Mortal");
        ItemStack kept = new ItemStack(Items.field_151042_j, 64);
        kept.func_196082_o().func_74768_a("drop_chance_material", 150);
        ItemStack lost = new ItemStack(Items.field_151121_aF, 64);
        lost.func_196082_o().func_74768_a("drop_chance_material", -5);
        p.field_71071_by.func_70441_a(kept);
        p.field_71071_by.func_70441_a(lost);
        p.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo, 10));
        ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.set(100);
        try {
            p.func_70097_a(DamageSource.field_76380_i, 1000);
        } finally {
            ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.set(50);
        }
        List<ItemEntity> drops = Evt.itemsNear(p, 3);
        assertEquals(1, drops.size(), "only the paper (chance -5, read as 0) drops");
        assertEquals(64, drops.get(0).func_92059_d().func_190916_E());
        drops.get(0).func_70106_y();

        ServerPlayerEntity back = Evt.respawn(p);
        back.func_70634_a(p.func_226277_ct_(), 64, p.func_226281_cx_());
        assertEquals(64, count(back, Items.field_151042_j), "chance 150 is read as 100");
        assertEquals(10, count(back, Items.field_151069_bo), "untagged items keep the config default (100)");
        assertEquals(0, count(back, Items.field_151121_aF));

        back.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo, 10));
        ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.set(0);
        try {
            back.func_70097_a(DamageSource.field_76380_i, 1000);
        } finally {
            ZaZaCommonConfig.DEFAULT_NO_DROP_PERCENT.set(50);
        }
        ServerPlayerEntity dead = back;
        back = Evt.respawn(dead);
        back.func_70634_a(dead.func_226277_ct_(), 64, dead.func_226281_cx_());
        assertEquals(64, count(back, Items.field_151042_j));
        assertEquals(0, count(back, Items.field_151069_bo), "default 0 keeps nothing untagged");
        for (ItemEntity e : Evt.itemsNear(back, 3)) {
            e.func_70106_y();
        }
    }
}
