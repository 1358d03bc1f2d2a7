package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.client.screen.ScreenTextInstance;
import net.fensania.zazaaddon.client.screen.ScreenTextManager;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Server-to-client message that shows one text on the player's screen; it carries the fields of
 * a ScreenTextInstance, which the client adds to ScreenTextManager.
 */
public class ScreenTextPacket {

    private final String text;
    private final int color;
    private final float scale;
    private final float xPercent;
    private final float yPercent;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    public ScreenTextPacket(String text, int color, float scale, float xPercent, float yPercent, int fadeIn, int stay, int fadeOut) {
        this.text = text;
        this.color = color;
        this.scale = scale;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public static void encode(ScreenTextPacket msg, PacketBuffer buf) {
        // Field order here must match decode exactly.
        buf.func_180714_a(msg.text);
        buf.writeInt(msg.color);
        buf.writeFloat(msg.scale);
        buf.writeFloat(msg.xPercent);
        buf.writeFloat(msg.yPercent);
        buf.writeInt(msg.fadeIn);
        buf.writeInt(msg.stay);
        buf.writeInt(msg.fadeOut);
    }

    public static ScreenTextPacket decode(PacketBuffer buf) {
        String text = buf.func_150789_c(Short.MAX_VALUE);
        int color = buf.readInt();
        float scale = buf.readFloat();
        float xPercent = buf.readFloat();
        float yPercent = buf.readFloat();
        int fadeIn = buf.readInt();
        int stay = buf.readInt();
        int fadeOut = buf.readInt();
        return new ScreenTextPacket(text, color, scale, xPercent, yPercent, fadeIn, stay, fadeOut);
    }

    public static void handle(ScreenTextPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The text is added on the client main thread, where the overlay reads the manager.
        ctx.get().enqueueWork(() -> ScreenTextManager.add(new ScreenTextInstance(
                msg.text, msg.color, msg.scale, msg.xPercent, msg.yPercent, msg.fadeIn, msg.stay, msg.fadeOut)));
        ctx.get().setPacketHandled(true);
    }
}
