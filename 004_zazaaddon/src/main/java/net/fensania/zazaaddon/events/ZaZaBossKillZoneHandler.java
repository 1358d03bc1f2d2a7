/*
 * Every 40 ticks in each server world, this removes any living instance of six world-boss classes
 * inside a square zone stored per world in ZaZaBossKillZoneData. The zone spans data.radius blocks
 * on X and Z around data.center over a fixed vertical range. Nothing happens while the zone is
 * disabled or its radius is zero or less.
 */
package net.fensania.zazaaddon.events;

import java.util.List;

import net.fensania.zazaaddon.data.ZaZaBossKillZoneData;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ZaZaBossKillZoneHandler {

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.world;
        // The world's own tick counter is used, so each world runs on its own 40-tick cycle.
        if (world.func_82737_E() % 40 != 0) return; // run every 2 seconds

        ZaZaBossKillZoneData data = ZaZaBossKillZoneData.get(world);
        if (!data.enabled || data.radius <= 0) return;

        // The vertical bounds ignore the center's Y: with center X 100, Z -20 and radius 30, the
        // box covers X 70 to 130, Z -50 to 10 and Y -64 to 320.
        AxisAlignedBB box = new AxisAlignedBB(
                data.center.func_177958_n() - data.radius,
                -64,
                data.center.func_177952_p() - data.radius,
                data.center.func_177958_n() + data.radius,
                320,
                data.center.func_177952_p() + data.radius);

        // Each boss class is queried separately; an entity class not listed here is never removed
        // by the zone.
        kill(world.func_217357_a(ShanksBossEntity.class, box));
        kill(world.func_217357_a(KaidoBossEntity.class, box));
        kill(world.func_217357_a(WhitebeardBossEntity.class, box));
        kill(world.func_217357_a(DoflamingoBossEntity.class, box));
        kill(world.func_217357_a(BlackBeardBossEntity.class, box));
        kill(world.func_217357_a(BigMomBossEntity.class, box));
    }

    /**
     * Entities that fail the liveness check are skipped, so a boss that is already dying is not
     * killed a second time.
     */
    private static void kill(java.util.List<? extends MobEntity> list) {
        for (MobEntity e : list) {
            if (e.func_70089_S()) {
                e.func_174812_G(); // same as the /kill command
            }
        }
    }
}
