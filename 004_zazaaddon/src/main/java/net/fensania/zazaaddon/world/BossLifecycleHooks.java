/*
 * Handles the death of any of the six world-boss types on a server world by updating the
 * BossSpawnState stored for that world. It clears the active flag and sets the next allowed tick
 * to the current game time, so no cooldown follows the death. Deaths of any other entity, and
 * deaths in a world that is not a ServerWorld, leave the state untouched.
 */
package net.fensania.zazaaddon.world;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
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
        // The cast to ServerWorld further down depends on this check.
        if (!(e.field_70170_p instanceof ServerWorld)) return;

        // These are the same six classes that BossRotationSpawner.existsAnyBoss scans for.
        boolean isBoss = e instanceof ShanksBossEntity
                || e instanceof KaidoBossEntity
                || e instanceof WhitebeardBossEntity
                || e instanceof DoflamingoBossEntity
                || e instanceof BlackBeardBossEntity
                || e instanceof BigMomBossEntity;

        if (!isBoss) return;

        ServerWorld world = (ServerWorld) e.field_70170_p;
        BossSpawnState state = BossSpawnState.get(world);
        state.setActive(world, false);
        // No cooldown after a boss death
        state.setNextAllowedTick(world, world.func_82737_E() + 0L);
        ZaZaAddon.LOGGER.info("BossLifecycleHooks: boss died; active=false");
    }
}
