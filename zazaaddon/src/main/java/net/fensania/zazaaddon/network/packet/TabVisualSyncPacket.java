/*
 * Sends each player's tab list visuals (a title and two colours) and seven faction flags to a
 * client in one packet. On arrival the packet replaces the client caches and forces the tab list
 * to redraw. Encode writes two count-prefixed sections, visuals first and snapshots second. Decode
 * must read them back in exactly that order and field layout.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.fensania.zazaaddon.client.bounty.ClientBountyCache;
import net.fensania.zazaaddon.client.bounty.ClientStatsSnapshot;
import net.fensania.zazaaddon.client.bounty.ClientTabVisualCache;
import net.fensania.zazaaddon.client.util.TabListRefreshUtil;
import net.fensania.zazaaddon.network.data.TabVisualData;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class TabVisualSyncPacket {

	/**
	 * Upper bound, in characters, on a decoded title.
	 */
	private static final int MAX_TITLE_LENGTH = 256;

	private final Map<UUID, TabVisualData> visuals;
	private final Map<UUID, ClientStatsSnapshot> snapshots;

	public TabVisualSyncPacket(Map<UUID, TabVisualData> visuals, Map<UUID, ClientStatsSnapshot> snapshots) {
		// Null maps become empty ones, so encode can always write a count.
		this.visuals = visuals != null ? visuals : new HashMap<>();
		this.snapshots = snapshots != null ? snapshots : new HashMap<>();
	}

	public static void encode(TabVisualSyncPacket msg, PacketBuffer buf) {
		// Each section is a count followed by that many entries, each a UUID and then the entry's
		// fields.
		buf.writeInt(msg.visuals.size());
		for (Map.Entry<UUID, TabVisualData> e : msg.visuals.entrySet()) {
			UUID id = e.getKey();
			TabVisualData data = e.getValue();
			if (id == null || data == null) continue;

			buf.func_179252_a(id);
			// A null title is written as an empty string, so a string is always present for decode
			// to read.
			buf.func_180714_a(data.title == null ? "" : data.title);
			buf.writeInt(data.primaryColor);
			buf.writeInt(data.secondaryColor);
		}

		buf.writeInt(msg.snapshots.size());
		for (Map.Entry<UUID, ClientStatsSnapshot> e : msg.snapshots.entrySet()) {
			UUID id = e.getKey();
			ClientStatsSnapshot s = e.getValue();
			if (id == null || s == null) continue;

			buf.func_179252_a(id);
			// The seven booleans go in a fixed order and decode reads them in the same order, so
			// adding a flag means changing both methods.
			buf.writeBoolean(s.pirate);
			buf.writeBoolean(s.marine);
			buf.writeBoolean(s.worldGovernment);
			buf.writeBoolean(s.revolutionary);
			buf.writeBoolean(s.bountyHunter);
			buf.writeBoolean(s.bandit);
			buf.writeBoolean(s.civilian);
		}
	}

	public static TabVisualSyncPacket decode(PacketBuffer buf) {
		int vSize = buf.readInt();
		Map<UUID, TabVisualData> visuals = new HashMap<>();
		for (int i = 0; i < vSize; i++) {
			UUID id = buf.func_179253_g();
			// A title longer than MAX_TITLE_LENGTH makes decoding fail.
			String title = buf.func_150789_c(MAX_TITLE_LENGTH);
			int primary = buf.readInt();
			int secondary = buf.readInt();
			visuals.put(id, new TabVisualData(title, primary, secondary));
		}

		int sSize = buf.readInt();
		Map<UUID, ClientStatsSnapshot> snapshots = new HashMap<>();
		for (int i = 0; i < sSize; i++) {
			UUID id = buf.func_179253_g();
			ClientStatsSnapshot s = new ClientStatsSnapshot();
			s.pirate = buf.readBoolean();
			s.marine = buf.readBoolean();
			s.worldGovernment = buf.readBoolean();
			s.revolutionary = buf.readBoolean();
			s.bountyHunter = buf.readBoolean();
			s.bandit = buf.readBoolean();
			s.civilian = buf.readBoolean();
			snapshots.put(id, s);
		}

		return new TabVisualSyncPacket(visuals, snapshots);
	}

	public static void handle(TabVisualSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
		NetworkEvent.Context context = ctx.get();
		context.enqueueWork(() -> {
			ClientTabVisualCache.update(msg.visuals);

			// The stats cache is cleared first, so a player missing from this packet loses their
			// entry instead of keeping old flags.
			ClientBountyCache.STATS.clear();
			ClientBountyCache.STATS.putAll(msg.snapshots);

			// The refresh runs last, after both caches hold the new data.
			TabListRefreshUtil.forceRefresh();
		});
		context.setPacketHandled(true);
	}
}
