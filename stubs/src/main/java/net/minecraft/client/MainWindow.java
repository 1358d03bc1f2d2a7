// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client;

/** The game window; the stand-in's is 854 x 480 at GUI scale 2 unless a host changes it. */
public class MainWindow {
    private int scaledWidth = 427;
    private int scaledHeight = 240;

    /** scaled (GUI) width */
    public int func_198107_o() {
        return scaledWidth;
    }

    /** scaled (GUI) height */
    public int func_198087_p() {
        return scaledHeight;
    }

}
