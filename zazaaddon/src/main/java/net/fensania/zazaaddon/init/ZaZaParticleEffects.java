package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.fensania.zazaaddon.particles.effects.DevilWingEffect;
import net.fensania.zazaaddon.particles.effects.SimpleBurstEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * The addon's particle effects, spawned through WyHelper.spawnParticleEffect. Apart from the
 * devil wings, each is a burst of one of the ZaZaParticleTypes.
 */
public final class ZaZaParticleEffects {
    public static final RegistryObject<ParticleEffect<?>> CUM_BODY = IsaiahRegistry.registerParticleEffect("Cum Body",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.CUM, 12, 0.6, 1.0F, 20, 1.0F, 1.0F, 1.0F));
    public static final RegistryObject<ParticleEffect<?>> SUPA_SLICE = IsaiahRegistry.registerParticleEffect("Supa Slice",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.SLASH, 6, 1.0, 2.5F, 8, 0.8F, 0.8F, 0.85F));
    public static final RegistryObject<ParticleEffect<?>> ZOAN_AWAKEN = IsaiahRegistry.registerParticleEffect("Zoan Awaken",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.AURA, 20, 1.0, 1.5F, 25, 0.95F, 0.75F, 0.2F));
    public static final RegistryObject<ParticleEffect<?>> WEATHER_FLY = IsaiahRegistry.registerParticleEffect("Weather Fly",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.WEATHER, 4, 0.4, 1.2F, 15, 0.6F, 0.8F, 1.0F));
    public static final RegistryObject<ParticleEffect<?>> ABYSS_CIRCLE = IsaiahRegistry.registerParticleEffect("Abyss Circle",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.ABYSS_CIRCLE, 1, 0.0, 8.0F, 30, 0.3F, 0.0F, 0.4F));
    public static final RegistryObject<ParticleEffect<?>> Ace = IsaiahRegistry.registerParticleEffect("Ace",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.ACE_SLASH, 8, 1.5, 3.0F, 10, 1.0F, 0.45F, 0.1F));
    public static final RegistryObject<ParticleEffect<?>> SHUSHUI_WHIRLWIND = IsaiahRegistry.registerParticleEffect("Shusui Whirlwind",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.SLASH, 16, 2.0, 2.0F, 12, 0.15F, 0.05F, 0.05F));
    public static final RegistryObject<ParticleEffect<?>> PURPLE_GEPPO = IsaiahRegistry.registerParticleEffect("Purple Geppo",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.AURA, 10, 0.5, 1.2F, 12, 0.6F, 0.2F, 0.9F));
    public static final RegistryObject<ParticleEffect<?>> DOCTOR_SLASH = IsaiahRegistry.registerParticleEffect("Doctor Slash",
            () -> new SimpleBurstEffect(ZaZaParticleTypes.DOCTOR_SLASH, 1, 0.0, 3.0F, 8, 1.0F, 1.0F, 1.0F));
    public static final RegistryObject<ParticleEffect<?>> DEVIL = IsaiahRegistry.registerParticleEffect("Devil",
            DevilWingEffect::new);

    private ZaZaParticleEffects() {
    }

    /**
     * Call this once during mod construction; it attaches the particle effect register to the
     * mod bus.
     */
    public static void register(IEventBus bus) {
        IsaiahRegistry.PARTICLE_EFFECTS.register(bus);
    }
}
