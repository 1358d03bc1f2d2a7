package net.fensania.zazaaddon.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.crates.CrateData;
import net.fensania.zazaaddon.crates.CrateManager;
import net.fensania.zazaaddon.crates.CrateWorldLinks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;

class CrateCommandTest {

    @Test
    void createFillOpenAndDelete() {
        ServerPlayerEntity p = Cmd.op("Cmd_Crater", 5600);
        assertEquals("[Created crate: cmd_gems]", TestServer.as(p, "/crate create cmd_gems").toString());
        assertTrue(TestServer.console("/crate list").get(0).matches("Crates: .*\\bcmd_gems\\b.*"));
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151121_aF, 3));
        assertEquals("[Added item to crate 'cmd_gems' with chance 25% (weight 2500).]", TestServer.as(p, "/crate additem cmd_gems 25").toString());
        assertEquals("[item1: Paper x3 (weight 2500)]", TestServer.as(p, "/crate info cmd_gems").toString());
        assertEquals("[Crate 'cmd_gems': Paper x3 (w2500)]", TestServer.as(p, "/crate export cmd_gems").toString());

        p.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        TestServer.as(p, "/crate open cmd_gems");
        assertEquals(3, Cmd.find(p, "minecraft:paper").func_190916_E());

        assertEquals("[Removed item1 from crate 'cmd_gems'.]", TestServer.as(p, "/crate deleteitem cmd_gems item1").toString());
        assertEquals("[Crate empty or not found.]", TestServer.as(p, "/crate open cmd_gems").toString());
        assertEquals("[Deleted crate: cmd_gems]", TestServer.console("/crate delete cmd_gems").toString());
        assertEquals("[No such crate: cmd_gems]", TestServer.console("/crate info cmd_gems").toString());
    }

    @Test
    void keysAndLinkedChestsCarryTheCrateId() {
        ServerPlayerEntity p = Cmd.op("Cmd_Keyholder", 5650);
        TestServer.console("/crate create cmd_keyed");
        assertEquals("[Crate 'cmd_keyed' has no key template. Use /crate key set first.]", TestServer.as(p, "/crate key get cmd_keyed").toString());
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151042_j));
        assertEquals("[Set key template for 'cmd_keyed' to Iron Ingot]", TestServer.as(p, "/crate key set cmd_keyed").toString());
        assertEquals("[Crate 'cmd_keyed' key: Iron Ingot]", TestServer.as(p, "/crate key info cmd_keyed").toString());
        TestServer.as(p, "/crate key get cmd_keyed 2");
        TestServer.console("/crate key give Cmd_Keyholder cmd_keyed");
        int keys = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (CrateManager.isValidKeyForCrate(Cmd.overworld(), "cmd_keyed", s)) {
                keys += s.func_190916_E();
            }
        }
        assertEquals(3, keys);

        assertEquals("[Gave 2 linked chest(s) for crate 'cmd_keyed' to Cmd_Keyholder]", TestServer.console("/crate givecrate Cmd_Keyholder cmd_keyed 2").toString());
        ItemStack chest = Cmd.find(p, "minecraft:chest");
        assertEquals(2, chest.func_190916_E());
        assertEquals("cmd_keyed", CrateManager.readLinkedCrateId(chest));
        assertEquals("[No such crate: cmd_other]", TestServer.console("/crate givecrate Cmd_Keyholder cmd_other").toString());
        TestServer.console("/crate delete cmd_keyed");
    }

    @Test
    void chestSubcommandsWorkOnTheBlockLookedAt() {
        ServerPlayerEntity p = Cmd.op("Cmd_Linker", 5700);
        TestServer.console("/crate create cmd_box");
        assertEquals("[Look at a chest within 6 blocks.]", TestServer.as(p, "/crate chest set cmd_box").toString());
        p.func_70012_b(5700.5D, 64.0D, 0.5D, 0.0F, 90.0F);
        BlockPos below = new BlockPos(5700, 63, 0);
        TestServer.as(p, "/crate chest set cmd_box");
        assertEquals("cmd_box", CrateManager.getCrateAt(Cmd.overworld(), below));
        assertTrue(TestServer.as(p, "/crate chest info").get(0).endsWith(" -> crate 'cmd_box'."));
        TestServer.as(p, "/crate chest clear");
        assertNull(CrateManager.getCrateAt(Cmd.overworld(), below));
        assertTrue(TestServer.as(p, "/crate chest info").get(0).endsWith(" is not linked."));
        TestServer.console("/crate delete cmd_box");
    }

    @Test
    void badChanceOrdinalAndPermission() {
        ServerPlayerEntity p = Cmd.op("Cmd_CrateBad", 5750);
        TestServer.console("/crate create cmd_bad");
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151121_aF));
        assertEquals("[Invalid chance. Use 0.1% .. 100%.]", TestServer.as(p, "/crate additem cmd_bad abc").toString());
        assertEquals("[Added item to crate 'cmd_bad' with chance 0.01% (weight 10).]", TestServer.as(p, "/crate additem cmd_bad 0.01").toString());
        assertEquals("[Added item to crate 'cmd_bad' with chance 12.5% (weight 1250).]", TestServer.as(p, "/crate additem cmd_bad 12.5%").toString());
        assertEquals("[Added item to crate 'cmd_bad' with chance 250% (weight 10000).]", TestServer.as(p, "/crate additem cmd_bad 250").toString());
        assertEquals("[Invalid item ordinal. Use item1, item2, ... or 1, 2, ...]", TestServer.as(p, "/crate deleteitem cmd_bad item0").toString());
        assertEquals("[No item at that position.]", TestServer.as(p, "/crate deleteitem cmd_bad 4").toString());
        assertEquals("[Removed item2 from crate 'cmd_bad'.]", TestServer.as(p, "/crate deleteitem cmd_bad ITEM2").toString());
        assertTrue(TestServer.console("/crate create cmd_bad").contains("Crate already exists: cmd_bad"));
        assertTrue(TestServer.console("/crate additem cmd_bad 5").contains("A player is required to run this command here"));
        Cmd.refused(Cmd.atLevel(p, 1, "/crate list"));
        TestServer.console("/crate delete cmd_bad");
    }

    @Test
    void cratesKeysAndLinksSurviveSaveAndLoad() {
        ServerPlayerEntity p = Cmd.op("Cmd_CrateSaver", 5800);
        TestServer.console("/crate create cmd_kept");
        TestServer.console("/crate create cmd_empty");
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151121_aF, 2));
        TestServer.as(p, "/crate additem cmd_kept 12.5");
        TestServer.as(p, "/crate key set cmd_kept");
        CrateManager.setCrateAt(Cmd.overworld(), new BlockPos(5800, 63, 0), "cmd_kept");

        Cmd.restart(Cmd.overworld(), CrateManager.get(Cmd.overworld()), CrateData::new);
        Cmd.restart(Cmd.overworld(), CrateManager.getLinks(Cmd.overworld()), CrateWorldLinks::new);
        assertEquals("[item1: Paper x2 (weight 1250)]", TestServer.as(p, "/crate info cmd_kept").toString());
        assertEquals("[Crate 'cmd_kept' key: Paper]", TestServer.as(p, "/crate key info cmd_kept").toString());
        assertEquals("[Crate 'cmd_empty' has no entries.]", TestServer.as(p, "/crate info cmd_empty").toString());
        assertEquals("cmd_kept", CrateManager.getCrateAt(Cmd.overworld(), new BlockPos(5800, 63, 0)));

        CrateManager.clearCrateAt(Cmd.overworld(), new BlockPos(5800, 63, 0));
        TestServer.console("/crate delete cmd_kept");
        TestServer.console("/crate delete cmd_empty");
        assertFalse(CrateManager.get(Cmd.overworld()).hasCrate("cmd_kept"));
    }
}
