/*
 * Carries an entity id, an animation clip id and play/loop flags from server to client, where the
 * matching living entity starts or stops that clip through MobAnimRuntime. handle defers the work
 * through enqueueWork, and handleClient resolves the entity in the current client world.
 */
package net.fensania.zazaaddon.network.packet;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.util.function.Supplier;

import net.fensania.zazaaddon.anim.AnimClips;
import net.fensania.zazaaddon.anim.MobAnimRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.network.NetworkEvent;

public class ServerClientMobAnim {

    private final int entityId;
    private final String clipId;
    private final boolean play;
    private final boolean loop;

    public ServerClientMobAnim(int entityId, String clipId, boolean play, boolean loop) {
        this.entityId = entityId;
        this.clipId = clipId;
        this.play = play;
        this.loop = loop;
    }

    /**
     * Fields are written in exactly the order decode reads them; changing one side without the
     * other misreads every later field.
     */
    public static void encode(ServerClientMobAnim msg, PacketBuffer buf) {
        buf.func_150787_b(msg.entityId);
        buf.func_180714_a(msg.clipId);
        buf.writeBoolean(msg.play);
        buf.writeBoolean(msg.loop);
    }

    public static ServerClientMobAnim decode(PacketBuffer buf) {
        int entityId = buf.func_150792_a();
        // Short.MAX_VALUE, 32767, is the length limit passed when reading the clip id.
        String clip = buf.func_150789_c(Short.MAX_VALUE);
        boolean play = buf.readBoolean();
        boolean loop = buf.readBoolean();
        return new ServerClientMobAnim(entityId, clip, play, loop);
    }

    public static void handle(ServerClientMobAnim msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> handleClient(msg));
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(ServerClientMobAnim msg) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            return;
        }
        Entity e = mc.field_71441_e.func_73045_a(msg.entityId);
        if (!(e instanceof LivingEntity)) {
            return;
        }

        LivingEntity living = (LivingEntity) e;
        // A stop message ignores clipId and loop.
        if (!msg.play) {
            MobAnimRuntime.stop(living);
            return;
        }

        // The clip is looked up only to check that the id is known, and an unknown id is dropped
        // silently. MobAnimRuntime receives the id rather than the clip object.
        KeyframeAnimation clip = AnimClips.first(msg.clipId);
        if (clip == null) {
            return;
        }

        if (msg.loop) {
            MobAnimRuntime.playLoopId(living, msg.clipId);
        } else {
            MobAnimRuntime.playOnceId(living, msg.clipId);
        }
    }
}
