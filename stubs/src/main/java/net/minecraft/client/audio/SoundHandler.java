// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.audio;

/** Plays sounds; the stand-in plays none. */
public class SoundHandler {
    /** stop every playing sound */
    public void func_147690_c() {
    }
}
