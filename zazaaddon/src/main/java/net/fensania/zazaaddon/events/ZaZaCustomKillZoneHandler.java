package net.fensania.zazaaddon.events;

import java.util.Map;

import net.fensania.zazaaddon.data.ZaZaCustomKillZoneData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every 40 ticks, removes the living entities of each /zazacustomkill zone's listed types found
 * within its radius of its block, in the world where the zone was set. Players are never removed.
 */
@Mod.EventBusSubscriber
public class ZaZaCustomKillZoneHandler {

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.world instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.world;
        if (world.func_82737_E() % 40L != 0) return;

        ZaZaCustomKillZoneData data = ZaZaCustomKillZoneData.get(world);
        for (Map.Entry<ZaZaCustomKillZoneData.BlockKey, ZaZaCustomKillZoneData.KillZoneEntry> zone : data.zones.entrySet()) {
            ZaZaCustomKillZoneData.BlockKey key = zone.getKey();
            ZaZaCustomKillZoneData.KillZoneEntry entry = zone.getValue();
            int r = entry.radius;
            AxisAlignedBB box = new AxisAlignedBB(key.x - r, key.y - r, key.z - r, key.x + r, key.y + r, key.z + r);

            // Removed outright, as the boss kill zone does, so no death event fires for them.
            for (LivingEntity e : world.func_217357_a(LivingEntity.class, box)) {
                if (!(e instanceof PlayerEntity) && entry.entityTypes.contains(e.func_200600_R().getRegistryName())) {
                    e.func_70106_y();
                }
            }
        }
    }
}
