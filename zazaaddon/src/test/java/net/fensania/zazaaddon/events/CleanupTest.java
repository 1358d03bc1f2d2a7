package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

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
        List<String> sweep = said.stream().filter(s -> s.contains("leanup") || s.contains("Removed")).collect(Collectors.toList());
        assertEquals(Arrays.asList("§c[Server] Entity cleanup in 300 seconds", "§c[Server] Entity cleanup in 10 seconds", "§c[Server] Entity cleanup now",
                "§c[Server] Cleanup complete"), sweep.subList(0, 4), "one sweep, warned once");
        assertTrue(sweep.get(4).matches("§c\\[Items Removed\\]: [1-9]\\d*"), sweep.toString());
        assertEquals(6, sweep.size(), sweep.toString());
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
