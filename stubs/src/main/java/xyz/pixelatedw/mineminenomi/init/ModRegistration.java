// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import com.mojang.serialization.Codec;

import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Puts the base mod's (and the cart addon's) own entries straight into their registries. */
public final class ModRegistration {
    private ModRegistration() {
    }

    static <T extends IForgeRegistryEntry<T>, V extends T> RegistryObject<V> register(IForgeRegistry<T> registry, String id, V value) {
        return register(registry, "mineminenomi", id, value);
    }

    /** Also for the cart addon's entries (its own namespace). */
    public static <T extends IForgeRegistryEntry<T>, V extends T> RegistryObject<V> register(IForgeRegistry<T> registry, String namespace, String id, V value) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        value.setRegistryName(key);
        registry.register(value);
        return RegistryObject.of(key, registry);
    }

    /** A particle type whose options are a SimpleParticleData. */
    public static RegistryObject<ParticleType<SimpleParticleData>> simpleParticleType(String namespace, String id) {
        ParticleType<SimpleParticleData> type = new ParticleType<SimpleParticleData>(false, SimpleParticleData.DESERIALIZER) {
            @Override
            public Codec<SimpleParticleData> func_230522_e_() {
                return Codec.unit(new SimpleParticleData(this));
            }
        };
        return register(ForgeRegistries.PARTICLE_TYPES, namespace, id, type);
    }
}
