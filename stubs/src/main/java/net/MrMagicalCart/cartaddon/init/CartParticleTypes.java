// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.particles.ParticleType;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** The cart addon's particle types this mod uses. */
public class CartParticleTypes {
    public static final RegistryObject<ParticleType<SimpleParticleData>> BLUE_FIRE2 = ModRegistration.simpleParticleType("cartaddon", "blue_fire2");
    public static final RegistryObject<ParticleType<SimpleParticleData>> IBUKI = ModRegistration.simpleParticleType("cartaddon", "ibuki");
}
