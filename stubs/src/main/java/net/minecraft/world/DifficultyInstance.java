// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world;

/** The local difficulty at a place and time (the stand-in uses only the world difficulty). */
public class DifficultyInstance {
    private final Difficulty difficulty;
    private final float additionalDifficulty;
    public DifficultyInstance(Difficulty d, long worldTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.difficulty = d;
        this.additionalDifficulty = d == Difficulty.PEACEFUL ? 0.0F : (d == Difficulty.HARD ? 1.0F : 0.75F) * (d.func_151525_a());
    }
    public Difficulty func_151525_a() { return difficulty; }
    public float func_180168_b() { return additionalDifficulty; }
    public boolean func_193845_a(float f) { return additionalDifficulty > f; }
}
