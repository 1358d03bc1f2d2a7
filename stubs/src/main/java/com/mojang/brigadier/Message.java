// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.brigadier;

/** Text shown to a user (a tooltip, an error). */
public interface Message {
    String getString();
}
