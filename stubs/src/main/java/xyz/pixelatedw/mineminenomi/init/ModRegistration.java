// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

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

    /** A devil fruit item "<namespace>:<id>" of that type, registered and added to the given list. */
    public static AkumaNoMiItem fruit(List<AkumaNoMiItem> into, String namespace, String id, FruitType type) {
        AkumaNoMiItem item = new AkumaNoMiItem(type);
        item.setRegistryName(namespace, id);
        ForgeRegistries.ITEMS.register(item);
        into.add(item);
        return item;
    }

    /** An ability, under an id made from its name in that namespace, unless it has a registry name already. */
    public static void ability(String namespace, AbilityCore<?> core) {
        if (core.getRegistryName() == null) {
            register(ModRegistries.ABILITIES, namespace, WyHelper.getResourceName(core.getName()), core);
        }
    }

    /** An entity type "<namespace>:<id>" of that size, named (the stand-ins' entity types are not put in the registry). */
    public static <T extends Entity> EntityType<T> entityType(String namespace, String id, float width, float height, EntityType.IFactory<T> factory) {
        EntityType<T> type = EntityType.Builder.<T>func_220322_a(factory, EntityClassification.MISC)
                .func_220321_a(width, height).func_206830_a(namespace + ":" + id);
        type.setRegistryName(new ResourceLocation(namespace, id));
        return type;
    }
}
