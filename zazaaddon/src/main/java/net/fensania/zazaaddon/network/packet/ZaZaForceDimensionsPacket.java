/*
 * Asks the client to call func_213323_x_ on one living entity, given by its entity id. The packet
 * is ignored if it arrives on the server.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

public class ZaZaForceDimensionsPacket {
    private final int entityId;

    public ZaZaForceDimensionsPacket(int entityId) { this.entityId = entityId; }

    public static void encode(ZaZaForceDimensionsPacket msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
    }

    public static ZaZaForceDimensionsPacket decode(PacketBuffer buf) {
        return new ZaZaForceDimensionsPacket(buf.func_150792_a());
    }

    public static void handle(ZaZaForceDimensionsPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Packets received on the server side are marked handled and dropped without queuing any
        // work.
        if (ctx.getDirection().getReceptionSide() != LogicalSide.CLIENT) {
            ctx.setPacketHandled(true);
            return;
        }
        
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71441_e == null) return;
            
            Entity e = mc.field_71441_e.func_73045_a(msg.entityId);
            // This also covers an id with no loaded entity, since instanceof is false for null.
            if (!(e instanceof LivingEntity)) return;
            
            LivingEntity le = (LivingEntity) e;
            le.func_213323_x_();
            
            // The method runs once directly inside the queued work and is then scheduled a second
            // time through mc.execute.
            mc.execute(le::func_213323_x_);
        });
        ctx.setPacketHandled(true);
    }
}
