/*
 * Pays player killers bounty for a fixed set of registry ids and for mobs in the imported OPEntity
 * and OPBossEntity types, and seeds those mobs with a random bounty when they join a server world.
 * At spawn, each qualifying entity gets a weighted random amount written into its stats, plus a
 * persistent flag so the roll happens only once. At death, the killer usually receives that stats
 * bounty, raised to a floor that depends on the entity type. Rewards go through
 * BountyTracker.addBounty, which also stores the name, syncs the killer and broadcasts.
 */
package net.fensania.zazaaddon.events.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.challenges.OPBossEntity;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class BossBountyEvent {

    /**
     * Fixed rewards by lowercase registry id; a match here wins over any stats-based amount, even
     * for OP entities.
     */
    private static final Map<String, Double> BOSS_BOUNTIES = new HashMap<>();

    private static final Random RAND = new Random();

    static {
        BOSS_BOUNTIES.put("zazaaddon:blackbeard_boss", 5_000_000D);
        BOSS_BOUNTIES.put("zazaaddon:whitebeard_boss", 9_200_000D);
        BOSS_BOUNTIES.put("zazaaddon:kaido_boss", 9_000_000D);
        BOSS_BOUNTIES.put("zazaaddon:shanks_boss", 10_100_000D);
        BOSS_BOUNTIES.put("zazaaddon:doflamingo_boss", 3_000_000D);
    }

    // -------------------------------------------------------
    // KILL EVENT
    // -------------------------------------------------------
    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {

        // Only players can collect bounty
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity killer = (ServerPlayerEntity) event.getSource().func_76346_g();

        LivingEntity dead = event.getEntityLiving();

        // SKIP if dead entity has no registry name
        if (dead.func_200600_R().getRegistryName() == null) return;

        // Lowercasing makes both the map lookup and the giant_clone substring test ignore case.
        String id = dead.func_200600_R().getRegistryName().toString().toLowerCase();

        // No bounty for giant clones
        if (id.contains("giant_clone")) return;

        double reward = 0.0D;

        // Predefined boss bounties
        if (BOSS_BOUNTIES.containsKey(id)) {
            reward = BOSS_BOUNTIES.get(id);
        }
        else if (dead instanceof OPBossEntity) {
            IEntityStats stats = EntityStatsCapability.get(dead);

            if (stats != null) {
                // Floor of 10,000: a boss whose stats hold 3,000 pays 10,000, while one holding
                // 25,000 pays 25,000.
                reward = Math.max(10000, stats.getBounty());
            }

            // Reward can only still be 0 here when no stats were found, since the floor above is
            // positive.
            if (reward <= 0) {
                reward = generateBossWeightedBounty();
            }
        }
        else if (dead instanceof OPEntity) {
            IEntityStats stats = EntityStatsCapability.get(dead);
            if (stats != null) {
                // Regular OP entities get a floor of 100 instead.
                reward = Math.max(100, stats.getBounty());
            }
            if (reward <= 0) {
                reward = generateWeightedBounty();
            }
        } else {
            // Any other entity earns nothing.
            return;
        }

        if (reward <= 0) return;

        // addBounty stores the killer's name, sends the new total and broadcasts the leaderboard
        // before the message below.
        BountyTracker.addBounty(killer, reward);

        killer.func_146105_b(
                new StringTextComponent("§6+" + (int) reward + " §eBounty for defeating " + dead.func_145748_c_().getString() + "!"),
                true
        );

        BountyTracker.broadcastLeaderboardNow(killer.func_184102_h());
    }

    // -------------------------------------------------------
    // PER-ENTITY BOUNTY ASSIGNED AT SPAWN
    // -------------------------------------------------------
    @SubscribeEvent
    public static void onOPEntitySpawn(EntityJoinWorldEvent event) {

        // Only server side
        if (event.getWorld().func_201670_d()) return;

        // ----------------------------
        // Handle OPEntity (regular mobs)
        // ----------------------------
        if (event.getEntity() instanceof OPEntity) {

            OPEntity entity = (OPEntity) event.getEntity();

            // Entities without stats are left unflagged, so a later join can still roll for them.
            if (entity.getEntityStats() == null) return;

            // The flag lives in persistent data, so an entity that joins again keeps its first
            // bounty instead of re-rolling.
            if (entity.getPersistentData().func_74767_n("ZaZa_BountyAssigned")) return;

            double bounty = generateWeightedBounty();

            try {
                // The amount is truncated to long. Any exception from setBounty is swallowed and
                // the flag is still set, so the write is not retried.
                entity.getEntityStats().setBounty((long) bounty);
            } catch (Throwable ignored) {}

            entity.getPersistentData().func_74757_a("ZaZa_BountyAssigned", true);
        }

        // ----------------------------
        // Handle OPBossEntity (bosses)
        // ----------------------------
        else if (event.getEntity() instanceof OPBossEntity) {

            // This branch only sees bosses that are not also OPEntity instances, because that
            // check runs first.
            OPBossEntity<?> boss = (OPBossEntity<?>) event.getEntity();

            if (boss.getPersistentData().func_74767_n("ZaZa_BountyAssigned")) return;

            IEntityStats stats = EntityStatsCapability.get(boss);
            if (stats == null) return;

            // Assign a weighted random bounty for this boss only once
            double bounty = generateBossWeightedBounty();

            try {
                stats.setBounty((long) bounty);
            } catch (Throwable ignored) {}

            boss.getPersistentData().func_74757_a("ZaZa_BountyAssigned", true);
        }
    }

    // -------------------------------------------------------
    // WEIGHTED BOUNTY GENERATOR
    // -------------------------------------------------------
    private static double generateWeightedBounty() {

        // One uniform draw picks the tier and a second draw sets the amount within it: r = 0.95
        // lands in the third tier and yields 2000 plus nextInt(3000).
        double r = RAND.nextDouble(); // 0.0 - 1.0

        if (r < 0.70) { // 70% chance
            return 100 + RAND.nextInt(400); // 100 - 500
        } else if (r < 0.90) { // 20% chance
            return 500 + RAND.nextInt(1000); // 500 - 1500
        } else if (r < 0.99) { // 9% chance
            return 2000 + RAND.nextInt(3000); // 2000 - 5000
        } else { // 1% chance
            return 5000 + RAND.nextInt(5000); // 5000 - 10000
        }
    }

    // -------------------------------------------------------
    // BOSS WEIGHTED BOUNTY GENERATOR (HIGHER THAN NORMAL MOBS)
    // -------------------------------------------------------
    private static double generateBossWeightedBounty() {

        // Same two-draw scheme with higher bases: r = 0.50 gives 1,500 plus nextInt(15,000).
        double r = RAND.nextDouble();

        if (r < 0.60) { // 60% chance: 1500 - 16,500
            return 1_500 + RAND.nextInt(15_000);
        } else if (r < 0.85) { // 25% chance: 3000 - 23,000
            return 3_000 + RAND.nextInt(20_000);
        } else if (r < 0.97) { // 12% chance: 5000 - 35,000
            return 5_000 + RAND.nextInt(30_000);
        } else { // 3% chance: 8000 - 28,000
            return 8_000 + RAND.nextInt(20_000);
        }
    }
}
