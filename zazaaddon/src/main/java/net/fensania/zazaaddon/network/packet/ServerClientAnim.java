/*
 * Tells clients to start or stop an animation clip on a specific player, who is found by UUID in
 * the client world. encode and decode must keep the same field order: UUID, clip id, play flag,
 * speed, loop. handle queues the work and delegates to the client-only handleClient. handleClient
 * either passes the clip to AnimationIntegration to play or calls stop.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.fensania.zazaaddon.integrations.AnimationIntegration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkEvent;

public class ServerClientAnim {
    private final UUID playerId;
    private final String clipId;
    private final boolean play;
    private final float speed;
    private final boolean loop;

    public ServerClientAnim(UUID playerId, String clipId, boolean play, float speed, boolean loop) {
        this.playerId = playerId;
        this.clipId = clipId;
        this.play = play;
        this.speed = speed;
        this.loop = loop;
    }

    public static void encode(ServerClientAnim msg, PacketBuffer buf) {
        buf.func_179252_a(msg.playerId);
        buf.func_180714_a(msg.clipId);
        buf.writeBoolean(msg.play);
        buf.writeFloat(msg.speed);
        buf.writeBoolean(msg.loop);
    }

    public static ServerClientAnim decode(PacketBuffer buf) {
        UUID playerId = buf.func_179253_g();
        String clipId = buf.func_150789_c(Short.MAX_VALUE);
        boolean play = buf.readBoolean();
        float speed = buf.readFloat();
        boolean loop = buf.readBoolean();
        return new ServerClientAnim(playerId, clipId, play, speed, loop);
    }

    public static void handle(ServerClientAnim msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The call runs when the queued work executes, after handle has already marked the
            // packet handled.
            handleClient(msg);
        });
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(ServerClientAnim msg) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no world loaded there is no player to animate, so the packet is dropped.
        if (mc.field_71441_e == null) return;

        // The UUID lookup can find no player when that player is not in this client's world; the
        // null check then skips the packet.
        AbstractClientPlayerEntity player = (AbstractClientPlayerEntity) mc.field_71441_e.func_217371_b(msg.playerId);
        if (player == null) return;

        // When play is false the clip id is ignored and stop is called for the player.
        if (msg.play) {
            // Play the animation the server told us to
            AnimationIntegration.get().play(player, msg.clipId);
        } else {
            // Stop the animation on the client animator
            AnimationIntegration.get().stop(player);
        }
    }
}
