/*
 * Forge client-side subscriber that advances MobAnimRuntime once per client tick, calling it only
 * in the END phase so each tick is counted once.
 */
package net.fensania.zazaaddon.anim;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientMobAnimTicker {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase == TickEvent.Phase.END) {
            MobAnimRuntime.tick();
        }
    }
}
