// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** The cart addon's particle effects this mod shows (not drawn here). */
public class CartParticleEffects {
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> MAJIN_PUFF = effect("majin_puff");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> MORI_LOGIA = effect("mori_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> NUE_FLAMES_CHARGING = effect("nue_flames_charging");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> NUMA_LOGIA = effect("numa_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> ONI_AWAKENING = effect("oni_awakening");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> SUSU_LOGIA = effect("susu_logia");

    private static RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> effect(String id) {
        return ModRegistration.register(ModRegistries.PARTICLE_EFFECTS, "cartaddon", id, new ParticleEffect<ParticleEffect.NoDetails>());
    }
}
