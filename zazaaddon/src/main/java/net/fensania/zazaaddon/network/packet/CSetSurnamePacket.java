/*
 * Carries a surname string from a client to the server. There it is stored on the sender's entity
 * stats and then applied through ZaZaSurnameAttributeEvent. The static encode, decode and handle
 * methods are the write, read and process steps for the packet, in that order.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.api.IHasSurname;
import net.fensania.zazaaddon.events.ZaZaSurnameAttributeEvent;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class CSetSurnamePacket {

	private final String surname;

	public CSetSurnamePacket(String surname) {
		this.surname = surname;
	}

	public static void encode(CSetSurnamePacket msg, PacketBuffer buf) {
		buf.func_180714_a(msg.surname);
	}

	public static CSetSurnamePacket decode(PacketBuffer buf) {
		// Reads at most 64 characters, so the surname written by encode must stay within that
		// length.
		return new CSetSurnamePacket(buf.func_150789_c(64));
	}

	public static void handle(CSetSurnamePacket msg, Supplier<NetworkEvent.Context> ctx) {
		// The work runs later on the server's main thread, so the stats capability is not touched
		// from the network thread.
		ctx.get().enqueueWork(() -> {
			ServerPlayerEntity player = ctx.get().getSender();
			// A null sender means there is no player whose stats could be updated.
			if (player == null) {
				return;
			}

			IEntityStats stats = EntityStatsCapability.get(player);
			// Only stats objects that also implement IHasSurname can hold a surname; any other
			// kind is skipped without effect.
			if (stats instanceof IHasSurname) {
				IHasSurname surnameData = (IHasSurname) stats;
				// Whitespace is trimmed before storing. The attribute step runs afterwards so that
				// it sees the new value.
				surnameData.setSurname(msg.surname.trim());
				ZaZaSurnameAttributeEvent.applySurname(player);
			}
		});
		ctx.get().setPacketHandled(true);
	}
}
