package net.fensania.zazaaddon.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.TestServer;
import net.fensania.zazaaddon.data.FirstJoinSpawnData;
import net.fensania.zazaaddon.data.OrderSpawnData;
import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.AxisAlignedBB;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** New players land at the first-join spawn, start the story there, and the order group spawns once. */
class FirstJoinSpawnTest {

    @Test
    void aNewPlayerLandsAtTheSpawnAnOperatorSetAndTheStoryStarts() {
        List<Entity> earlier = orderMembers();
        FirstJoinSpawnData spawn = FirstJoinSpawnData.get();
        OrderSpawnData order = OrderSpawnData.get();
        CompoundNBT spawnBefore = spawn.func_189551_b(new CompoundNBT());
        CompoundNBT orderBefore = order.func_189551_b(new CompoundNBT());
        ServerPlayerEntity op = Evt.player("Evt_Warden");
        int x = (int) Math.floor(op.func_226277_ct_());
        AxisAlignedBB orderArea = new AxisAlignedBB(x - 40, 0, 260, x + 40, 128, 340);
        try {
            assertEquals("[First-join spawn set to your position.]", TestServer.as(op, "/setfirstjoinspawn").toString());
            assertEquals("[Order member spawn set to " + x + " 64 300]", TestServer.as(op, "/setfirstjoinspawn order " + x + " 64 300").toString());

            ServerPlayerEntity fresh = TestServer.join("Evt_Castaway");
            assertEquals(op.func_226277_ct_(), fresh.func_226277_ct_(), 1e-6, "where the command was run");
            assertEquals(64.0, fresh.func_226278_cu_(), 1e-6);
            assertEquals(900, fresh.func_70660_b(ModEffects.MOVEMENT_BLOCKED.get()).func_76459_b());
            assertTrue(fresh.func_70644_a(Effects.field_76440_q));
            assertEquals(6, Evt.world().func_217357_a(OrderMemberEntity.class, orderArea).size(), "six order members at the stored order spawn");

            List<String> said = TestServer.said(fresh, () -> TestServer.tick(60));
            assertEquals("[You wake up far from home...]", said.toString());
            said = TestServer.said(fresh, () -> TestServer.tick(900));
            assertEquals(14, said.size(), "a line every 3 seconds");
            assertEquals("Your story begins now.", said.get(13));

            fresh.func_70634_a(op.func_226277_ct_() + 300, 64, 0.5);
            TestServer.server().func_184103_al().logout("Evt_Castaway");
            int members = orderMembers().size();
            ServerPlayerEntity again = TestServer.join("Evt_Castaway");
            assertEquals(members, orderMembers().size(), "nor do more order members spawn");
            assertEquals(op.func_226277_ct_(), again.func_226277_ct_(), 1e-6, "within 8 minutes a login lands there again");
            assertFalse(again.func_70644_a(Effects.field_76440_q), "but the story does not start again");

            CompoundNBT tag = again.getPersistentData().func_74775_l("zaza_first_join");
            tag.func_74772_a("start_time", System.currentTimeMillis() - 480_001L);
            again.func_70634_a(op.func_226277_ct_() + 300, 64, 0.5);
            TestServer.server().func_184103_al().logout("Evt_Castaway");
            ServerPlayerEntity late = TestServer.join("Evt_Castaway");
            assertEquals(op.func_226277_ct_() + 300, late.func_226277_ct_(), 1e-6, "after 8 minutes the player stays where they logged out");
            assertTrue(late.getPersistentData().func_74775_l("zaza_first_join").func_74767_n("expired"));
        } finally {
            spawn.func_76184_a(spawnBefore);
            order.func_76184_a(orderBefore);
            orderMembers().stream().filter(e -> !earlier.contains(e)).forEach(Entity::func_70106_y);
            TestServer.server().func_184103_al().logout("Evt_Castaway");
        }
    }

    /** The order members in the world, wherever they walked to. */
    private static List<Entity> orderMembers() {
        return Evt.world().func_217482_a(null, e -> e instanceof OrderMemberEntity);
    }
}
