/*
 * On every twentieth server tick, copies the doriki of each player the server lists from the mod's
 * entity stats into DorikiCache, under that player's UUID.
 */
package net.fensania.zazaaddon.data;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class DorikiCacheSync 
{
	private static int ticker = 0;

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) 
	{
		// Only the END phase counts, so the ticker advances once per tick and not once per phase.
		if (event.phase != TickEvent.Phase.END) return;

		if (++ticker < 20) return; // once per second

		ticker = 0;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return;

		for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) 
		{
			IEntityStats props = EntityStatsCapability.get(player);
			// Players with no stats keep the value the cache already holds for them.
			if (props == null) continue;

			DorikiCache.set(player.func_110124_au(), props.getDoriki());
		}
	}
}
