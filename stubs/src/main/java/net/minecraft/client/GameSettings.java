// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

/** Client options; holds every key binding (registered ones are appended). */
public class GameSettings {
    /** the player list (tab) key: while it is down the HUD shows the tab list */
    public final KeyBinding field_74321_H = new KeyBinding("key.playerlist", 258, "key.categories.multiplayer");
    /** all key bindings */
    public KeyBinding[] field_74324_K = new KeyBinding[] {field_74321_H};

    /** the binding with that description (e.g. "key.zazaaddon.toggle_bounty_gui"), or null */
    public KeyBinding getKeyBinding(String description) {
        for (KeyBinding k : field_74324_K) if (k.getDescription().equals(description)) return k;
        return null;
    }
}
