// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.text.ITextComponent;

/** One tab-list entry: a profile and the display name shown for it (null = the plain name). */
public class NetworkPlayerInfo {
    private final GameProfile profile;
    private ITextComponent displayName;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** the profile */
    public GameProfile func_178845_a() {
        return profile;
    }

    /** set the shown name */
    public void func_178859_a(ITextComponent name) {
        this.displayName = name;
    }

    /** the shown name, null when none was set */
    public ITextComponent func_178854_k() {
        return displayName;
    }
}
