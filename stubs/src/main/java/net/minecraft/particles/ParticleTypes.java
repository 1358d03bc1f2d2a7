// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.particles;

/** The vanilla particles the mod spawns. */
public class ParticleTypes {
    public static final BasicParticleType field_197594_E = new BasicParticleType(false);
    public static final BasicParticleType field_197603_N = new BasicParticleType(false);
    public static final BasicParticleType field_197613_f = new BasicParticleType(false);
    public static final BasicParticleType field_197616_i = new BasicParticleType(false);
    public static final BasicParticleType field_197627_t = new BasicParticleType(false);
    public static final BasicParticleType field_197631_x = new BasicParticleType(false);
    public static final BasicParticleType field_203220_f = new BasicParticleType(false);
    public static final BasicParticleType field_218419_B = new BasicParticleType(false);
    public static final BasicParticleType field_218420_D = new BasicParticleType(false);
}
