// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.particles.ParticleType;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** The base mod's particle types this mod uses. */
public class ModParticleTypes {
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHIYU = ModRegistration.simpleParticleType("mineminenomi", "chiyu");
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOKU = ModRegistration.simpleParticleType("mineminenomi", "moku");
    public static final RegistryObject<ParticleType<SimpleParticleData>> MOKU2 = ModRegistration.simpleParticleType("mineminenomi", "moku2");
}
