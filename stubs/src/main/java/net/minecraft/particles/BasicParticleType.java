// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.particles;

import com.mojang.serialization.Codec;

/** A particle kind without options: it is its own data. */
public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) { super(alwaysShow); }
    @Override public BasicParticleType func_197554_b() { return this; }
    @Override public Codec<BasicParticleType> func_230522_e_() { return null; }
}
