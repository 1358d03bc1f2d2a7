/*
 * Pushes the local player's current bounty from server to client for display in BountyGui.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.client.bounty.BountyGui;
import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class BountySyncPacket {

    private final double bounty;

    public BountySyncPacket(double bounty) {
        this.bounty = bounty;
    }

    public static void encode(BountySyncPacket msg, PacketBuffer buf) {
        buf.writeDouble(msg.bounty);
    }

    public static BountySyncPacket decode(PacketBuffer buf) {
        return new BountySyncPacket(buf.readDouble());
    }

    public static void handle(BountySyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null && mc.field_71439_g != null) {
                // Runs only when a client player exists, and packets arriving without one are
                // dropped. The update is handed to mc.execute from inside the queued work, so it
                // runs in a later main-thread task rather than at once.
                mc.execute(() -> BountyGui.setCurrentBounty(msg.bounty));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
