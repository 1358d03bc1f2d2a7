// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class CartEntities {
    /** The cart addon's mob types, put in the entity registry (as types only: the stand-in has no such mobs). */
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> MARINE_RIFLEMAN = type("marine_rifleman", ModEntities.MARINES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PIRATE_RIFLEMAN = type("pirate_rifleman", ModEntities.PIRATES);
    public static final net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> PACIFISTA_TWO = type("pacifista_two", ModEntities.MARINES);

    static {
        MinecraftForge.EVENT_BUS.register(CartEntities.class);
    }

    private static net.minecraftforge.fml.RegistryObject<net.minecraft.entity.EntityType<?>> type(String id, net.minecraft.entity.EntityClassification category) {
        return xyz.pixelatedw.mineminenomi.init.ModRegistration.<net.minecraft.entity.EntityType<?>, net.minecraft.entity.EntityType<?>>register(
                net.minecraftforge.registries.ForgeRegistries.ENTITIES, "cartaddon", id, net.minecraft.entity.EntityType.Builder.func_220319_a(category).func_206830_a(id));
    }

    /** The cart addon's own biome spawns: its riflemen join the marine and pirate spawn lists of every biome. */
    @SubscribeEvent
    public static void onBiomeLoad(BiomeLoadingEvent event) {
        event.getSpawns().func_242575_a(ModEntities.MARINES, new MobSpawnInfo.Spawners(MARINE_RIFLEMAN.get(), 40, 1, 2));
        event.getSpawns().func_242575_a(ModEntities.PIRATES, new MobSpawnInfo.Spawners(PIRATE_RIFLEMAN.get(), 40, 1, 2));
    }
}
