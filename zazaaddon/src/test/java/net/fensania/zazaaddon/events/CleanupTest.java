package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;

/** The server's switched-off-by-default sweeps: the ten-minute entity cleanup and the storage wipe. */
class CleanupTest {

    @Test
    void whenEnabledTheCleanupCountsDownAndRemovesGroundItemsEveryTenMinutes() {
        ServerPlayerEntity p = Evt.player("Evt_Janitor");
        ItemEntity junk = new ItemEntity(Evt.world(), p.func_226277_ct_() + 10, 64, 0.5, new ItemStack(Items.field_151121_aF));
        ZaZaCommonConfig.ENABLE_SERVER_CLEANUP.set(true);
        List<String> said;
        try {
            said = TestServer.said(p, () -> TestServer.tick(11000));
            Evt.world().func_217376_c(junk);
            said.addAll(TestServer.said(p, () -> TestServer.tick(1000)));
        } finally {
            ZaZaCommonConfig.ENABLE_SERVER_CLEANUP.set(false);
        }
        assertFalse(junk.func_70089_S());
        assertTrue(said.indexOf("§c[Server] Entity cleanup in 300 seconds") < said.indexOf("§c[Cleanup] Entity cleanup in 30 seconds"), said.toString());
        assertTrue(said.indexOf("§c[Cleanup] Entity cleanup in 30 seconds") < said.indexOf("§c[Server] Entity cleanup in 10 seconds"), said.toString());
        assertTrue(said.contains("§c[Cleanup] Entity cleanup in 10 seconds"), said.toString());
        assertTrue(said.contains("§c[Server] Cleanup complete"), said.toString());
        assertTrue(said.indexOf("§c[Server] Entity cleanup now") >= 0, said.toString());
        assertTrue(said.stream().anyMatch(s -> s.matches("§c\\[(Items Removed\\]: |Cleanup\\] Items removed: )[1-9]\\d*")), said.toString());
    }

    @Test
    void whenEnabledTheStorageWipeEmptiesEveryChestItFinds() {
        ServerPlayerEntity p = Evt.player("Evt_Burglar");
        int x = (int) Math.floor(p.func_226277_ct_());
        BlockPos chest = new BlockPos(x + 3, 64, 0);
        p.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(Items.field_221675_bZ));
        p.field_71134_c.rightClick(chest.func_177977_b());
        assertEquals(Blocks.field_150486_ae, Evt.world().func_180495_p(chest).func_177230_c());

        TestServer.tick(201);
        assertEquals(Blocks.field_150486_ae, Evt.world().func_180495_p(chest).func_177230_c(), "switched off by default");
        ZaZaCommonConfig.ENABLE_STORAGE_WIPE.set(true);
        try {
            TestServer.tick(201);
        } finally {
            ZaZaCommonConfig.ENABLE_STORAGE_WIPE.set(false);
        }
        assertEquals(Blocks.field_150350_a, Evt.world().func_180495_p(chest).func_177230_c());
    }
}
