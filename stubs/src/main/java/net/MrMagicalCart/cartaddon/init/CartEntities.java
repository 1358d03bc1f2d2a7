// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

public class CartEntities {
    /** The cart addon's mob types, found in the entity registry by id. */
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> MARINE_RIFLEMAN = type("marine_rifleman");
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PIRATE_RIFLEMAN = type("pirate_rifleman");
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PACIFISTA_TWO = type("pacifista_two");

    private static net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> type(String id) {
        return net.minecraftforge.fml.RegistryObject.of(new net.minecraft.util.ResourceLocation("cartaddon", id), net.minecraftforge.registries.ForgeRegistries.ENTITIES);
    }
}
