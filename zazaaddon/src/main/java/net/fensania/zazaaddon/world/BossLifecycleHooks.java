/*
 * Frees the one-boss rotation lock when a rotation boss dies. On each Forge living-death event it
 * keeps only server-side deaths of the seven boss classes. It then clears the active flag in that
 * world's saved BossSpawnState and resets its cooldown, so BossRotationSpawner may try again.
 */
package net.fensania.zazaaddon.world;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossLifecycleHooks {

    private BossLifecycleHooks() {}

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity e = event.getEntity();
        // Deaths reported outside a ServerWorld have no saved state to update, so they are
        // ignored.
        if (!(e.field_70170_p instanceof ServerWorld)) return;

        // Bosses are matched by class alone, with no check of the stored UUID, so any death of
        // these types clears the lock, including a boss the rotation did not place.
        boolean isBoss = e instanceof ShanksBossEntity
                || e instanceof KaidoBossEntity
                || e instanceof WhitebeardBossEntity
                || e instanceof DoflamingoBossEntity
                || e instanceof BlackBeardBossEntity
                || e instanceof BigMomBossEntity
                || e instanceof MonkeyDLuffyEntity;
        if (!isBoss) return;

        ServerWorld world = (ServerWorld) e.field_70170_p;
        BossSpawnState state = BossSpawnState.get(world);
        state.setActive(world, false);
        // Setting the cooldown to the current tick makes the spawner's cooldown check pass at
        // once. A new spawn still waits for the spawner's interval boundary: with 20 minutes, that
        // is the next multiple of 24000 counted ticks.
        state.setNextAllowedTick(world, world.func_82737_E() + 0L); // allow immediate next attempt
        ZaZaAddon.LOGGER.info("BossLifecycleHooks: boss died; active=false");
    }
}
