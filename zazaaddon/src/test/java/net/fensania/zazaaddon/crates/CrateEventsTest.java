package net.fensania.zazaaddon.crates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.events.Evt;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;

/** Crate chests: placing a linked chest links it, and the crate's key opens it for a reward. */
class CrateEventsTest {

    @Test
    void aLinkedChestOpensOnlyWithItsKeyAndGivesAReward() {
        ServerPlayerEntity op = Evt.player("Evt_Crater");
        int x = (int) Math.floor(op.func_226277_ct_());
        BlockPos chest = new BlockPos(x + 2, 64, 0);
        try {
            TestServer.as(op, "/crate create evt_gold");
            TestServer.as(op, "/crate create evt_other");
            op.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151042_j, 7));
            TestServer.as(op, "/crate additem evt_gold 100");
            op.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_151121_aF));
            TestServer.as(op, "/crate key set evt_gold");
            TestServer.as(op, "/crate key set evt_other");
            op.func_184201_a(EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);

            TestServer.as(op, "/crate givecrate Evt_Crater evt_gold");
            assertEquals("[Linked this chest to crate 'evt_gold'.]", TestServer.said(op, () -> op.field_71134_c.rightClick(chest.func_177977_b())).toString());

            TestServer.as(op, "/crate key get evt_other");
            assertEquals("[You need this crate's specific key.]", TestServer.said(op, () -> op.field_71134_c.rightClick(chest)).toString());
            assertEquals(1, op.func_184614_ca().func_190916_E(), "a wrong key is kept");

            op.func_226284_e_(true);
            assertEquals("[Contents of crate 'evt_gold':, 1. Iron Ingot x7 (weight 10000)]", TestServer.said(op, () -> op.field_71134_c.rightClick(chest)).toString());
            op.func_226284_e_(false);

            op.func_184201_a(EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
            TestServer.as(op, "/crate key get evt_gold");
            assertEquals("[You opened crate 'evt_gold'!]", TestServer.said(op, () -> op.field_71134_c.rightClick(chest)).toString());
            ItemStack reward = op.func_184614_ca();
            assertEquals(Items.field_151042_j, reward.func_77973_b(), "the key is used up and the reward lands in its slot");
            assertEquals(7, reward.func_190916_E());

            op.func_184201_a(EquipmentSlotType.MAINHAND, ItemStack.field_190927_a);
            TestServer.as(op, "/crate givecrate Evt_Crater evt_other");
            TestServer.as(op, "/crate delete evt_other");
            BlockPos orphan = chest.func_177982_a(2, 0, 0);
            assertEquals("[Crate 'evt_other' does not exist.]", TestServer.said(op, () -> op.field_71134_c.rightClick(orphan.func_177977_b())).toString());
            assertTrue(CrateManager.getCrateAt(Evt.world(), orphan) == null || CrateManager.getCrateAt(Evt.world(), orphan).isEmpty());
        } finally {
            TestServer.as(op, "/crate delete evt_gold");
            TestServer.as(op, "/crate delete evt_other");
        }
    }
}
