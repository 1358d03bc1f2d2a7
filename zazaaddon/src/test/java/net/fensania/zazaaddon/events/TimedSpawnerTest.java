package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;

/** A timed spawner keeps one mob of its kind alive at its block, and replaces it a cooldown after it is lost. */
class TimedSpawnerTest {

    @Test
    void theSpawnerKeepsOneMobAndReplacesItAfterTheCooldown() {
        ServerPlayerEntity op = Evt.player("Evt_Keeper");
        double x = op.func_226277_ct_();
        AxisAlignedBB area = new AxisAlignedBB(x - 200, 0, -200, x + 200, 256, 200);
        assertEquals("[Spawner set.]", TestServer.as(op, "/zazaspawner set zazaaddon:order_member 60").toString());
        op.func_70634_a(x + 500, 64, 0.5);
        try {
            TestServer.tick(20);
            List<OrderMemberEntity> mobs = Evt.world().func_217357_a(OrderMemberEntity.class, area);
            assertEquals(1, mobs.size());
            OrderMemberEntity first = mobs.get(0);
            assertTrue(first.func_104002_bU(), "a spawner's mob never despawns");
            TestServer.tick(100);
            assertEquals(1, Evt.world().func_217357_a(OrderMemberEntity.class, area).size(), "no second mob while the first lives");

            first.func_70097_a(DamageSource.field_76380_i, 1.0E6F);
            TestServer.tick(1180);
            assertTrue(Evt.world().func_217357_a(OrderMemberEntity.class, area).stream().noneMatch(e -> e.func_70089_S()), "waits out 60 s");
            TestServer.tick(40);
            mobs = Evt.world().func_217357_a(OrderMemberEntity.class, area);
            assertEquals(1, mobs.size());
            OrderMemberEntity second = mobs.get(0);
            assertNotEquals(first, second);

            second.func_70634_a(x + 60, 64, 0.5);
            TestServer.tick(20);
            assertTrue(!second.func_70089_S(), "a mob led more than 50 blocks away is taken back");
        } finally {
            List<String> list = TestServer.as(op, "/zazaspawner list");
            for (String line : list) {
                if (line.contains("zazaaddon:order_member @ " + (int) Math.floor(x) + " 64 0")) {
                    TestServer.as(op, "/zazaspawner remove " + line.substring(0, line.indexOf(')')));
                }
            }
            Evt.world().func_217357_a(OrderMemberEntity.class, area).forEach(e -> e.func_70106_y());
        }
    }
}
