// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

public class ModEntities {
    /** The spawn categories of the marine and pirate mobs. */
    public static final net.minecraft.entity.EntityClassification MARINES = net.minecraft.entity.EntityClassification.create("MARINES", "marines", 15, false, false, 128);
    public static final net.minecraft.entity.EntityClassification PIRATES = net.minecraft.entity.EntityClassification.create("PIRATES", "pirates", 15, false, false, 128);

    /** The marine and pirate mob types, put in the entity registry (as types only: the stand-in has no such mobs). */
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> MARINE_GRUNT = type("marine_grunt", MARINES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> MARINE_BRUTE = type("marine_brute", MARINES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> MARINE_SNIPER = type("marine_sniper", MARINES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PACIFISTA = type("pacifista", MARINES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PIRATE_GRUNT = type("pirate_grunt", PIRATES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PIRATE_BRUTE = type("pirate_brute", PIRATES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PIRATE_BOMBER = type("pirate_bomber", PIRATES);

    private static net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> type(String id, net.minecraft.entity.EntityClassification category) {
        return ModRegistration.<net.minecraft.entity.EntityType<?>, net.minecraft.entity.EntityType<?>>register(
                net.minecraftforge.registries.ForgeRegistries.ENTITIES, id, net.minecraft.entity.EntityType.Builder.func_220319_a(category).func_206830_a(id));
    }
}
