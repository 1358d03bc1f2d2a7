// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.particles;

/** What a particle spawn carries (its type and options). Particles draw nothing in the stand-in. */
public interface IParticleData {
    ParticleType<?> func_197554_b();

    /** Reads particle options (from a command or a packet). */
    interface IDeserializer<T extends IParticleData> {
    }
}
