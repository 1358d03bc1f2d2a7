/*
 * Tells the client how many combat-timer ticks remain for a given player and records that in
 * ClientCombatState keyed by the player's UUID. This lets the timer of any player be tracked, not
 * only the local one.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.fensania.zazaaddon.client.ClientCombatState;
import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class CombatTimerSyncPacket {

    private final UUID playerId;
    private final int ticks;

    public CombatTimerSyncPacket(UUID playerId, int ticks) {
        this.playerId = playerId;
        this.ticks = ticks;
    }

    public static void encode(CombatTimerSyncPacket pkt, PacketBuffer buf) {
        buf.func_179252_a(pkt.playerId);
        buf.func_150787_b(pkt.ticks);
    }

    public static CombatTimerSyncPacket decode(PacketBuffer buf) {
        // Arguments are evaluated left to right, which keeps the UUID-then-ticks order that encode
        // writes.
        return new CombatTimerSyncPacket(buf.func_179253_g(), buf.func_150792_a());
    }

    public static void handle(CombatTimerSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Stored for every UUID received, whether or not it matches the local player.
            ClientCombatState.set(pkt.playerId, pkt.ticks);
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g != null && mc.field_71439_g.func_110124_au().equals(pkt.playerId)) {
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
