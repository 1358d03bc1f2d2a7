package net.fensania.zazaaddon.events;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * Server-side only.
 * Rewards Doriki when a player kills an entity, scaling with entity max HP.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class DorikiOnKillHandler {

    /**
     * The floor gives tiny mobs at least 2. The cap of 100 is only reached from about 21,000 max
     * HP.
     */
    private static final int MIN_GAIN = 2;
    private static final int MAX_GAIN = 100;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        LivingEntity victim = event.getEntityLiving();

        // Server-only
        if (victim.field_70170_p.field_72995_K) return;

        // Must be killed by a player
        if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) return;

        PlayerEntity killer = (PlayerEntity) event.getSource().func_76346_g();

        IEntityStats stats = EntityStatsCapability.get(killer);
        if (stats == null) return;

        // Entity max HP
        float maxHp = victim.func_110138_aP();

        /*
         * Growth curve (sqrt scaling):
         * - Small mobs (~20 HP) → ~2-3 gain
         * - Mid bosses (~100–250 HP) → ~5–10
         * - Strong bosses (~400–1000 HP) → ~10–21
         */
        double scaled = 0.6 * Math.sqrt(maxHp);

        // Randomized ±15%
        double variance = ThreadLocalRandom.current().nextDouble(0.85, 1.15);

        // The cast truncates. At 20 HP the scaled value is 0.6 × 4.47 = 2.68; after variance it
        // lies between 2.28 and 3.08, giving 2 or 3. At 1 HP the result is 0, which the clamp
        // raises to 2.
        int reward = (int) (scaled * variance);

        // Clamp final reward
        reward = Math.max(MIN_GAIN, Math.min(MAX_GAIN, reward));

        // Add Doriki
        stats.setDoriki(stats.getDoriki() + reward);
    }
}
