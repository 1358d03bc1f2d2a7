// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.haki.HaoshokuHakiParticleEffect;

/** The base mod's particle effects this mod shows (particles are not drawn here). */
public class ModParticleEffects {
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> BIEN_CUIT_GRILL_SHOT = effect("bien_cuit_grill_shot");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> BLACK_HOLE = effect("black_hole");
    public static final RegistryObject<BreakingBlocksParticleEffect> BREAKING_BLOCKS = ModRegistration.register(ModRegistries.PARTICLE_EFFECTS, "breaking_blocks", new BreakingBlocksParticleEffect());
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> CHARGE_RADICAL_BEAM = effect("charge_radical_beam");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> DAI_ENKAI_1 = effect("dai_enkai_1");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> DARK_MATTER = effect("dark_matter");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> ELECTRO_CHARGING = effect("electro_charging");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> EMISSION_BURST = effect("emission_burst");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> GASU_LOGIA = effect("gasu_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> GORO_LOGIA = effect("goro_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> GRAVI_PULL_1 = effect("gravi_pull_1");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> GRAVI_PULL_2 = effect("gravi_pull_2");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> GRAVI_ZONE = effect("gravi_zone");
    public static final RegistryObject<HaoshokuHakiParticleEffect> HAOSHOKU_HAKI = ModRegistration.register(ModRegistries.PARTICLE_EFFECTS, "haoshoku_haki", new HaoshokuHakiParticleEffect());
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> HIE_LOGIA = effect("hie_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> KUMO_NO_SUGAKI = effect("kumo_no_sugaki");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> MAGU_LOGIA = effect("magu_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> MERA_LOGIA = effect("mera_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> MOKU_LOGIA = effect("moku_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> NETSU_ENCHANTMENT = effect("netsu_enchantment");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> PIKA_CHARGING = effect("pika_charging");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> PIKA_LOGIA = effect("pika_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> SHOCKWAVE = effect("shockwave");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> SUNA_LOGIA = effect("suna_logia");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> VENOM_DEMON = effect("venom_demon");
    public static final RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> YUKI_LOGIA = effect("yuki_logia");

    private static RegistryObject<ParticleEffect<ParticleEffect.NoDetails>> effect(String id) {
        return ModRegistration.register(ModRegistries.PARTICLE_EFFECTS, id, new ParticleEffect<ParticleEffect.NoDetails>());
    }
}
