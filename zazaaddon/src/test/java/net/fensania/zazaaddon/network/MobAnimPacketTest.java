package net.fensania.zazaaddon.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.anim.MobAnimRuntime;
import net.fensania.zazaaddon.client.TestClient;
import net.fensania.zazaaddon.init.ZazaEntities;
import net.fensania.zazaaddon.network.packet.ServerClientMobAnim;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

/** A mob keyframe clip sent by the server plays on the client's mob and poses its model (test clip in test resources). */
class MobAnimPacketTest {

    @Test
    void clipSentToTheClientPosesTheMobsArmAndStopEndsIt() {
        ServerPlayerEntity me = TestClient.meOnServer();
        LivingEntity mob = ZazaEntities.SHANKS_BOSS.get().func_200721_a(me.field_70170_p);
        mob.func_70107_b(me.func_226277_ct_() + 3, me.func_226278_cu_(), me.func_226281_cx_());
        me.field_70170_p.func_217376_c(mob);
        try {
            ZazaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> mob),
                    new ServerClientMobAnim(mob.func_145782_y(), "cli_test_raise", true, true));
            assertEquals("cli_test_raise", MobAnimRuntime.getClipId(mob));
            TestClient.clientTick(19);
            TestClient.frame();
            BipedModel<?> model = (BipedModel<?>) ((LivingRenderer<?, ?>) Minecraft.func_71410_x().func_175598_ae().func_78713_a(mob)).func_217764_d();
            assertEquals(-Math.PI / 4, model.field_178723_h.field_78795_f, 1e-4, "halfway through the clip: -45 degrees");

            ZazaNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> mob),
                    new ServerClientMobAnim(mob.func_145782_y(), "", false, false));
            assertNull(MobAnimRuntime.getCurrent(mob));
        } finally {
            mob.func_70106_y();
        }
    }
}
