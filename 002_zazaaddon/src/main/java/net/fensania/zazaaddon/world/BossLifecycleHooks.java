/*
 * Releases the global boss lock when one of the six rotation bosses dies on the server, so the
 * rotation spawner can place another. It reads and writes the same BossSpawnState record that
 * BossRotationSpawner checks on every tick.
 */
package net.fensania.zazaaddon.world;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.entities.mobs.bosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.WhitebeardBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossLifecycleHooks {
    private BossLifecycleHooks(){}

    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity e = event.getEntity();
        // Client-side worlds are ignored, because only a ServerWorld holds the saved state.
        if (!(e.field_70170_p instanceof ServerWorld)) return;

        boolean isBoss =
                e instanceof ShanksBossEntity ||
                        e instanceof KaidoBossEntity ||
                        e instanceof WhitebeardBossEntity ||
                        e instanceof DoflamingoBossEntity ||
                        e instanceof BlackBeardBossEntity ||
                        e instanceof BigMomBossEntity;
        // Any other dying mob leaves the state untouched; this class list matches the one the
        // spawner scans for.
        if (!isBoss) return;

        ServerWorld world = (ServerWorld) e.field_70170_p;
        // The state is looked up on the entity's own world, so it is the spawner's record only
        // when the boss dies in the overworld.
        BossSpawnState state = BossSpawnState.get(world);

        // Clear active flag
        state.setActive(world, false);

        // Cooldown after death; currently 0 ticks
        long cooldownTicks = 0L;
        // This overwrites the cooldown written at spawn time. With zero ticks the cooldown gate
        // passes at once, and the next attempt waits only for the spawner's interval count.
        state.setNextAllowedTick(world, world.func_82737_E() + cooldownTicks);

        ZaZaAddon.LOGGER.info("BossLifecycleHooks: boss died; active=false");
    }
}
