// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.particles;

import com.mojang.serialization.Codec;

/** A particle kind. */
public abstract class ParticleType<T extends IParticleData> extends net.minecraftforge.registries.ForgeRegistryEntry<ParticleType<?>> {
    private final boolean alwaysShow;
    private final IParticleData.IDeserializer<T> deserializer;
    protected ParticleType(boolean alwaysShow) { this(alwaysShow, null); }
    public ParticleType(boolean alwaysShow, IParticleData.IDeserializer<T> deserializer) { this.alwaysShow = alwaysShow; this.deserializer = deserializer; }
    public IParticleData.IDeserializer<T> func_197571_g() { return deserializer; }
    public boolean func_197575_f() { return alwaysShow; }
    public abstract Codec<T> func_230522_e_();
}
