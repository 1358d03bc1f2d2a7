// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.network.play;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The client's connection; keeps the tab list (a host adds an entry per player that joins). */
public class ClientPlayNetHandler {
    private final Map<UUID, NetworkPlayerInfo> playerInfo = new LinkedHashMap<>();

    /** every tab-list entry */
    public Collection<NetworkPlayerInfo> func_175106_d() {
        return playerInfo.values();
    }

    public NetworkPlayerInfo addPlayer(GameProfile profile) {
        return playerInfo.computeIfAbsent(profile.getId(), id -> new NetworkPlayerInfo(profile));
    }

    public void removePlayer(UUID id) {
        playerInfo.remove(id);
    }
}
