/*
 * Rewrites the marine and pirate spawn lists of each biome as it loads. It drops the cart addon's
 * rifleman entries, then adds fixed weighted entries for grunts, brutes, snipers, Pacifistas and
 * bombers.
 */
package net.fensania.zazaaddon.world;

import net.MrMagicalCart.cartaddon.init.CartEntities;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEntities;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZazaSpawnTuner {

    /**
     * LOWEST priority runs this after handlers at higher priorities on the same event, so rifleman
     * entries those handlers add are still removed here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBiomeLoad(BiomeLoadingEvent event) {
        MobSpawnInfoBuilder spawns = event.getSpawns();
        if (spawns == null) return;

        // Remove existing rifleman spawns
        spawns.getSpawner(ModEntities.MARINES).removeIf(s ->
                s.field_242588_c == CartEntities.MARINE_RIFLEMAN.get());
        // Entries are compared to the resolved rifleman type by reference, so only that exact type
        // is removed.
        spawns.getSpawner(ModEntities.PIRATES).removeIf(s ->
                s.field_242588_c == CartEntities.PIRATE_RIFLEMAN.get());


        // The arguments are type, weight, and minimum and maximum group size. The marine weights
        // added here total 400+60+15+2+2 = 479, so, among them, a grunt is picked about 84% of the
        // time, in groups of 2 to 4.
        spawns.func_242575_a(ModEntities.MARINES,
                new MobSpawnInfo.Spawners(ModEntities.MARINE_GRUNT.get(), 400, 2, 4));

        spawns.func_242575_a(ModEntities.MARINES,
                new MobSpawnInfo.Spawners(ModEntities.MARINE_BRUTE.get(), 60, 1, 2));

        spawns.func_242575_a(ModEntities.MARINES,
                new MobSpawnInfo.Spawners(ModEntities.MARINE_SNIPER.get(), 15, 1, 1));

        spawns.func_242575_a(ModEntities.MARINES,
                new MobSpawnInfo.Spawners(ModEntities.PACIFISTA.get(), 2, 1, 1));

        // The pirate entries below weigh 350, 40 and 15, a total of 405, giving a grunt about 86%
        // of pirate picks among them.
        spawns.func_242575_a(ModEntities.MARINES,
                new MobSpawnInfo.Spawners(CartEntities.PACIFISTA_TWO.get(), 2, 1, 1));

        // ===== PIRATES =====
        // Base pirate grunt
        spawns.func_242575_a(ModEntities.PIRATES,
                new MobSpawnInfo.Spawners(ModEntities.PIRATE_GRUNT.get(), 350, 2, 4));

        // Pirate brute
        spawns.func_242575_a(ModEntities.PIRATES,
                new MobSpawnInfo.Spawners(ModEntities.PIRATE_BRUTE.get(), 40, 1, 2));

        // Pirate bomber
        spawns.func_242575_a(ModEntities.PIRATES,
                new MobSpawnInfo.Spawners(ModEntities.PIRATE_BOMBER.get(), 15, 1, 1));

    }
}
