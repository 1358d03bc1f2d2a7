// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** Profiles of every player seen on this server, by name and id. */
public class PlayerProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    public synchronized void func_152649_a(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        byId.put(profile.getId(), profile);
    }
    /** The profile of the name (any case), or null when the player never joined. */
    public synchronized GameProfile func_152655_a(String name) { return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT)); }
    public synchronized GameProfile func_152652_a(UUID id) { return byId.get(id); }
}
