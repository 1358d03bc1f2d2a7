// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.particles;

/** A coloured dust particle. */
public class RedstoneParticleData implements IParticleData {
    public static final ParticleType<RedstoneParticleData> TYPE = new ParticleType<RedstoneParticleData>(false) {
        @Override public com.mojang.serialization.Codec<RedstoneParticleData> func_230522_e_() { return null; }
    };
    private final float red, green, blue, alpha;
    public RedstoneParticleData(float red, float green, float blue, float alpha) { this.red = red; this.green = green; this.blue = blue; this.alpha = Math.max(0.01F, Math.min(4.0F, alpha)); }
    @Override public ParticleType<RedstoneParticleData> func_197554_b() { return TYPE; }
    public float func_197564_d() { return red; }
    public float func_197562_c() { return green; }
    public float func_197563_b() { return blue; }
    public float func_197561_e() { return alpha; }
}
