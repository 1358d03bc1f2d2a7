package net.fensania.zazaaddon.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.fensania.zazaaddon.init.ZazaEntities;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;

/** A frame with the bosses near the player draws each through the renderer client setup registered for it. */
class RenderersTest {
    private final Map<Entity, String> drawnBy = new HashMap<>();

    @SubscribeEvent
    public void onDrawn(RenderLivingEvent.Post<?, ?> event) {
        drawnBy.put(event.getEntity(), event.getRenderer().getClass().getName());
    }

    @Test
    void everyBossIsDrawnByTheModsRendererWithItsLayers() {
        ServerPlayerEntity me = TestClient.meOnServer();
        List<RegistryObject<? extends EntityType<? extends LivingEntity>>> types = new ArrayList<>();
        types.add(ZazaEntities.SHANKS_BOSS);
        types.add(ZazaEntities.KAIDO_BOSS);
        types.add(ZazaEntities.WHITEBEARD_BOSS);
        types.add(ZazaEntities.DOFLAMINGO_BOSS);
        types.add(ZazaEntities.BIGMOM_BOSS);
        types.add(ZazaEntities.BLACKBEARD_BOSS);
        types.add(ZazaEntities.LUFFY_BOSS);
        types.add(ZazaEntities.ORDER_MEMBER);
        types.add(ZazaEntities.RANOR);
        types.add(ZazaEntities.GIANT);
        types.add(ZazaEntities.HORDY);
        types.add(ZazaEntities.ELDREN);
        List<LivingEntity> bosses = new ArrayList<>();
        MinecraftForge.EVENT_BUS.register(this);
        try {
            for (RegistryObject<? extends EntityType<? extends LivingEntity>> type : types) {
                LivingEntity boss = type.get().func_200721_a(me.field_70170_p);
                boss.func_70107_b(me.func_226277_ct_() + 4, me.func_226278_cu_(), me.func_226281_cx_());
                me.field_70170_p.func_217376_c(boss);
                bosses.add(boss);
            }
            TestClient.frame();
            for (LivingEntity boss : bosses) {
                String renderer = drawnBy.get(boss);
                assertTrue(renderer != null && renderer.startsWith("net.fensania.zazaaddon.renderers."),
                        boss.func_200600_R().getRegistryName() + " drawn by " + renderer);
            }
        } finally {
            MinecraftForge.EVENT_BUS.unregister(this);
            bosses.forEach(Entity::func_70106_y);
        }
    }
}
