package net.fensania.zazaaddon.abilities.giantrace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

class GiantAbilitiesTest {

    @Test
    void giantPunchArmsOnlyAGiantWithThousandDoriki() {
        ServerPlayerEntity giant = Abl.player("Giant_Puncher", 5000.5, 0.5);
        ServerPlayerEntity victim = Abl.player("Giant_Punched", 5000.5, 1.5, 200);
        Abl.stats(victim, null, null, 1000);

        Abl.stats(giant, "zazaaddon:giant", null, 999);
        assertNull(Abl.unlock(giant, GiantPunch.INSTANCE));
        Abl.stats(giant, "mineminenomi:human", null, 1000);
        assertNull(Abl.unlock(giant, GiantPunch.INSTANCE));

        Abl.stats(giant, "zazaaddon:giant", null, 1000);
        GiantPunch punch = Abl.unlock(giant, GiantPunch.INSTANCE);
        assertNull(Abl.use(giant, punch));
        victim.func_70097_a(DamageSource.func_76365_a(giant), 1);
        assertEquals(200 - 61, victim.func_110143_aJ(), 0.01);
        assertTrue(victim.func_70644_a(ZazaEffects.ZazaBleed.get()));
        // one punch per use: the next hit is a plain one and the cooldown runs
        assertTrue(Abl.use(giant, punch).contains("cooldown"));
    }

    @Test
    void giantLeapingLandsThenWaitsItsCooldown() {
        ServerPlayerEntity giant = Abl.player("Giant_Leaper", 5100.5, 0.5);
        Abl.stats(giant, "zazaaddon:giant", null, 1000);
        GiantLeaping leap = Abl.give(giant, GiantLeaping.INSTANCE);
        ContinuousComponent air = leap.getComponent(ContinuousComponent.class).get();

        assertNull(Abl.use(giant, leap));
        TestServer.tick(2);
        assertTrue(giant.func_226281_cx_() > 2 && !giant.func_233570_aj_());
        assertTrue(Abl.use(giant, leap).startsWith("You need to be on the ground"));
        for (int i = 0; i < 80 && air.isContinuous(); i++) {
            TestServer.tick(1);
        }
        assertTrue(giant.func_233570_aj_() && !air.isContinuous());
        assertTrue(Abl.use(giant, leap).contains("on cooldown"));
        TestServer.tick(199);
        assertTrue(Abl.use(giant, leap).contains("on cooldown"));
        TestServer.tick(1);
        assertNull(Abl.use(giant, leap));
    }

    @Test
    void blockBreakPassiveMinesTheAreaAroundOnceUnpausedAndSparesBedrock() {
        ServerPlayerEntity giant = Abl.player("Giant_Miner", 5200.5, 0.5);
        World world = giant.field_70170_p;
        Abl.stats(giant, "zazaaddon:giant", null, 0);
        GiantBlockBreakPassive passive = Abl.unlock(giant, GiantBlockBreakPassive.INSTANCE);

        giant.field_71134_c.func_180237_b(new BlockPos(5200, 5, 0));
        assertEquals(Blocks.field_150348_b, world.func_180495_p(new BlockPos(5201, 5, 0)).func_177230_c());

        assertNull(Abl.use(giant, passive));
        giant.field_71134_c.func_180237_b(new BlockPos(5200, 2, 10));
        assertTrue(world.func_175623_d(new BlockPos(5202, 4, 12)) && world.func_175623_d(new BlockPos(5198, 1, 8)));
        assertEquals(Blocks.field_150357_h, world.func_180495_p(new BlockPos(5202, 0, 12)).func_177230_c());
        assertEquals(Blocks.field_150348_b, world.func_180495_p(new BlockPos(5203, 2, 10)).func_177230_c());
    }
}
