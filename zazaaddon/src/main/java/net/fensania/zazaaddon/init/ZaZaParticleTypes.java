package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.api.IsaiahRegistry;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * The addon's particle types, one per texture under textures/particle. Each carries a
 * SimpleParticleData (life, size, colour) chosen where it is spawned.
 */
public final class ZaZaParticleTypes {
    public static final RegistryObject<ParticleType<SimpleParticleData>> REDDARKNESS = IsaiahRegistry.registerParticleType("reddarkness",
            () -> new SimpleParticleData(ZaZaParticleTypes.REDDARKNESS.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> DEVIL = IsaiahRegistry.registerParticleType("devil",
            () -> new SimpleParticleData(ZaZaParticleTypes.DEVIL.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> GIANT_SHIELD = IsaiahRegistry.registerParticleType("giant_shield",
            () -> new SimpleParticleData(ZaZaParticleTypes.GIANT_SHIELD.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> ABYSS_CIRCLE = IsaiahRegistry.registerParticleType("abyss_circle",
            () -> new SimpleParticleData(ZaZaParticleTypes.ABYSS_CIRCLE.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> CUM = IsaiahRegistry.registerParticleType("cum",
            () -> new SimpleParticleData(ZaZaParticleTypes.CUM.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> WEATHER = IsaiahRegistry.registerParticleType("weather_particle",
            () -> new SimpleParticleData(ZaZaParticleTypes.WEATHER.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> ACE_SLASH = IsaiahRegistry.registerParticleType("ace_slash",
            () -> new SimpleParticleData(ZaZaParticleTypes.ACE_SLASH.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> DOCTOR_SLASH = IsaiahRegistry.registerParticleType("doctor_slash",
            () -> new SimpleParticleData(ZaZaParticleTypes.DOCTOR_SLASH.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> SLASH = IsaiahRegistry.registerParticleType("slashrand",
            () -> new SimpleParticleData(ZaZaParticleTypes.SLASH.get()));
    public static final RegistryObject<ParticleType<SimpleParticleData>> AURA = IsaiahRegistry.registerParticleType("aura",
            () -> new SimpleParticleData(ZaZaParticleTypes.AURA.get()));

    private ZaZaParticleTypes() {
    }

    /**
     * Call this once during mod construction; it attaches the particle type register to the mod
     * bus.
     */
    public static void register(IEventBus bus) {
        IsaiahRegistry.PARTICLE_TYPES.register(bus);
    }
}
