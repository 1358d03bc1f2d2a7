/*
 * Syncs the client-side map of parasite-string leashes held by DoffyParasiteStringsAbility, keyed
 * by target entity with the owner as value. A packet either adds one target-to-owner link,
 * resolved from entity ids in the client world, or, when clear is set, drops every link whose
 * owner has the given id. In the clear case the target id is ignored.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.function.Supplier;

import net.fensania.zazaaddon.abilities.armor.DoffyParasiteStringsAbility;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class ParasiteSyncPacket {

    private final int targetId, ownerId;
    private final boolean clear;

    public ParasiteSyncPacket(int targetId, int ownerId, boolean clear) {
        this.targetId = targetId;
        this.ownerId = ownerId;
        this.clear = clear;
    }

    // --- Encoding ---
    public static void encode(ParasiteSyncPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.targetId);
        buf.writeInt(msg.ownerId);
        buf.writeBoolean(msg.clear);
    }

    // --- Decoding ---
    public static ParasiteSyncPacket decode(PacketBuffer buf) {
        int t = buf.readInt();
        int o = buf.readInt();
        boolean c = buf.readBoolean();
        return new ParasiteSyncPacket(t, o, c);
    }

    // --- Handling ---
    public static void handle(ParasiteSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            ClientWorld world = mc.field_71441_e;
            if (world == null) return; // skip when no world is loaded

            // A clear packet drops the custom leashes of the owner it names.
            if (msg.clear) {
                // Owners are matched by id only, so every target leashed to that owner is released
                // at once.
                DoffyParasiteStringsAbility.getCustomLeashes().values().removeIf(o -> o.func_145782_y() == msg.ownerId);
                return;
            }

            // Either lookup can return an entity that is not living, or none at all; in both cases
            // nothing is added.
            Entity t = world.func_73045_a(msg.targetId);
            Entity o = world.func_73045_a(msg.ownerId);

            if (t instanceof LivingEntity && o instanceof LivingEntity) {
                // A target that is already leashed gets its owner replaced, since the map holds
                // one owner per target.
                DoffyParasiteStringsAbility.getCustomLeashes()
                        .put((LivingEntity) t, (LivingEntity) o);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
