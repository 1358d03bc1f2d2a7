/*
 * Sends a damage multiplier from server to client, where it is stored in ClientStatsCache.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.client.ClientStatsCache;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class DamageMultiplierSyncPacket {

    public static void encode(DamageMultiplierSyncPacket msg, PacketBuffer buf) {
        buf.writeDouble(msg.mult);
    }

    public static DamageMultiplierSyncPacket decode(PacketBuffer buf) {
        return new DamageMultiplierSyncPacket(buf.readDouble());
    }
    /**
     * The single value carried; it is declared after the codec methods but used by both of them.
     */
    private final double mult;

    public DamageMultiplierSyncPacket(double mult) {
        this.mult = mult;
    }

    public static void handle(DamageMultiplierSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the setter only on the physical client, so on a dedicated server the
        // queued work does nothing.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientStatsCache.setDamageMultiplier(msg.mult))
        );
        ctx.get().setPacketHandled(true);
    }
}
