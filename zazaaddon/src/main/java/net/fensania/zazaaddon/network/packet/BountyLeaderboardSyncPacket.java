/*
 * Sends the whole bounty leaderboard from server to client as two parallel maps, UUID to bounty
 * and UUID to name. encode walks the bounty map, so a name goes out only for UUIDs that have a
 * bounty. decode rebuilds both maps and patches in the local player, and handle passes them to
 * BountyGui and ClientBountyCache on the main thread.
 */
package net.fensania.zazaaddon.network.packet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.fensania.zazaaddon.client.bounty.BountyGui;
import net.fensania.zazaaddon.client.bounty.ClientBountyCache;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class BountyLeaderboardSyncPacket {

    private final Map<UUID, Double> bountyMap;

    /**
     * May lack UUIDs that are present in bountyMap; encode fills those in as "Unknown".
     */
    private final Map<UUID, String> nameMap;

    public BountyLeaderboardSyncPacket(Map<UUID, Double> bountyMap, Map<UUID, String> nameMap) {
        this.bountyMap = bountyMap;
        this.nameMap = nameMap;
    }

    public static void encode(BountyLeaderboardSyncPacket msg, PacketBuffer buf) {
        buf.writeInt(msg.bountyMap.size());
        for (Map.Entry<UUID, Double> entry : msg.bountyMap.entrySet()) {
            UUID uuid = entry.getKey();
            buf.func_179252_a(uuid);            // Write UUID
            buf.writeDouble(entry.getValue());
            // getOrDefault still returns null when the key is present with a null value, hence the
            // extra check; blank names also become "Unknown".
            String name = msg.nameMap.getOrDefault(uuid, "Unknown");
            if (name == null || name.trim().isEmpty()) {
                name = "Unknown";
            }
            buf.func_180714_a(name);            // Write string name
        }
    }

    public static BountyLeaderboardSyncPacket decode(PacketBuffer buf) {
        // Fields are read in exactly the order encode writes them: the count, then for each entry
        // the UUID, bounty and name.
        int size = buf.readInt();
        Map<UUID, Double> bounties = new HashMap<>();
        Map<UUID, String> names = new HashMap<>();

        for (int i = 0; i < size; i++) {
            UUID uuid = buf.func_179253_g();   // Read UUID
            double value = buf.readDouble();
            String name = buf.func_150789_c(64); // 64 = max char length
            if (name == null || name.trim().isEmpty()) {
                name = "Unknown";
            }
            bounties.put(uuid, value);
            names.put(uuid, name);
        }

        // Manually add the player's name for correct client-side UUID-name pair
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity localPlayer = mc.field_71439_g;
        if (localPlayer != null) {
            UUID localUUID = localPlayer.func_110124_au();
            String localName = localPlayer.func_200200_C_().getString();
            // Example: a list of three other players decodes to four entries, with the local
            // player added at bounty 0.0. If the local player was already listed, its bounty is
            // kept and only its name is overwritten.
            double localBounty = bounties.getOrDefault(localUUID, 0.0);

            names.put(localUUID, localName); // Force correct name
            bounties.put(localUUID, localBounty); // Just to ensure presence
        }

        return new BountyLeaderboardSyncPacket(bounties, names);
    }

    public static void handle(BountyLeaderboardSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            BountyGui.updateCache(msg.bountyMap, msg.nameMap);
            ClientBountyCache.update(msg.bountyMap);
        });
        ctx.get().setPacketHandled(true);
    }
}
