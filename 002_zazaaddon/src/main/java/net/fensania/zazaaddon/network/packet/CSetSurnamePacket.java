/*
 * Carries a surname typed on the client to the server and stores it on the sending player's entity
 * stats. The handler queues the work and drops packets that have no sending player. It writes the
 * name only when the stats capability also implements IHasSurname; otherwise the packet is quietly
 * ignored.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.api.IHasSurname;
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
        return new CSetSurnamePacket(buf.func_150789_c(64));
    }

    public static void handle(CSetSurnamePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            IEntityStats stats = EntityStatsCapability.get(player);
            if (stats instanceof IHasSurname) {
                IHasSurname surnameData = (IHasSurname) stats;
                // Any existing surname is replaced, with no length or content check here beyond
                // the limit passed when decoding.
                surnameData.setSurname(msg.surname);
            }
        });
        // Marked handled straight away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
