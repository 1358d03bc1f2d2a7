/*
 * Every 40 ticks in each server world, reads that world's ZaZaBossKillZoneData and, when it is
 * enabled with a positive radius, collects seven world-boss types inside a square column around
 * the zone centre and passes each list to kill. The data is fetched with the ticking world, so
 * each world has its own zone.
 */
package net.fensania.zazaaddon.events;

import java.util.List;

import net.fensania.zazaaddon.data.ZaZaBossKillZoneData;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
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
        // Client worlds are skipped; the zone data and entity lookups here need a ServerWorld.
        if (!(event.world instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.world;

        // Run periodically (every 40 ticks = 2 sec)
        long tick = world.func_82737_E();
        if ((tick % 40L) != 0) return;

        ZaZaBossKillZoneData data = ZaZaBossKillZoneData.get(world);
        if (!data.enabled || data.radius <= 0) return;

        // The box is square in x and z and always spans y -64 to 320, so the centre's y is
        // ignored. A centre x of 100 with radius 30 covers x 70 to 130.
        AxisAlignedBB box = new AxisAlignedBB(
                data.center.func_177958_n() - data.radius, -64,
                data.center.func_177952_p() - data.radius,
                data.center.func_177958_n() + data.radius, 320,
                data.center.func_177952_p() + data.radius
        );

        // Remove every world boss inside the zone
        kill(world.func_217357_a(ShanksBossEntity.class, box));
        kill(world.func_217357_a(KaidoBossEntity.class, box));
        kill(world.func_217357_a(WhitebeardBossEntity.class, box));
        kill(world.func_217357_a(DoflamingoBossEntity.class, box));
        kill(world.func_217357_a(BlackBeardBossEntity.class, box));
        kill(world.func_217357_a(BigMomBossEntity.class, box));
        kill(world.func_217357_a(MonkeyDLuffyEntity.class, box));
    }

    /**
     * Calls func_70106_y on each mob in the list; an empty list does nothing.
     */
    private static void kill(List<? extends MobEntity> list) {
        for (MobEntity e : list) {
            e.func_70106_y();
        }
    }
}
