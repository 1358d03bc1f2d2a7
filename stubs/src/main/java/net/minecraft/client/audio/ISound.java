// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.audio;

/** A sound about to play, at a position. */
public interface ISound {
    double func_147649_g();

    double func_147654_h();

    double func_147651_i();
}
