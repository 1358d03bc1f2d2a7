/*
 * Runs a repeating entity cleanup on the server. Each ending server tick advances a shared counter
 * and announces a red countdown to every player. When the counter reaches 12000 ticks, it removes
 * ground items, unoccupied boats and minecarts, and old, slow, far-away entities, then reports the
 * totals and restarts the cycle. A second pass on every tick removes long-lived, near-motionless
 * entities whose type name matches projectile-like words when no player is in range. Both passes
 * share the stuckTicks counts, so a slow streak carries between them, and the whole handler,
 * countdown included, pauses while the config flag is off.
 */
package net.fensania.zazaaddon.events;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.fensania.zazaaddon.entities.mobs.ZazaOpBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ArmorStandEntity;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.item.HangingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.item.minecart.AbstractMinecartEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

@Mod.EventBusSubscriber
public class OptimizedServerCleanup {
    /**
     * Entities whose field_70173_aa is below 400 are never removed by the age-based rules in
     * either pass.
     */
    private static final int MAX_AGE = 400;
    private static final double MIN_SPEED_SQ = 5e-5;
    /**
     * Number of consecutive slow checks an entity must build up in stuckTicks before removal; in
     * the every-tick pass this equals 60 server ticks.
     */
    private static final int STUCK_TIME = 60;
    /**
     * A player at this distance or closer keeps an entity from age-based removal.
     */
    private static final double FAR_DISTANCE = 60;
    /**
     * Weak keys let the garbage collector drop entries for entities that nothing else references,
     * so removed entities do not pile up here.
     */
    private static final WeakHashMap<Entity, Integer> stuckTicks = new WeakHashMap<>();
    /**
     * Java integer division truncates toward zero, so secondsLeft starts at 609 and reads 600 for
     * tickCounter -19 through 19. The ten-minute notice therefore appears about ten seconds after
     * start.
     */
    private static int tickCounter = -200;
    private static final int TICKS_PER_SECOND = 20;
    private static final int INTERVAL_SECONDS = 600; // 10 min
    private static final int ANNOUNCE_DELAY_TICKS = 100; // 5s

    /**
     * Any instance of these classes, subclasses included, is skipped by the scheduled cleanup; the
     * passive pass does not consult this set.
     */
    private static final Set<Class<?>> SAFE_ENTITY_CLASSES = new HashSet<>();

    static {
        SAFE_ENTITY_CLASSES.add(PlayerEntity.class);
        SAFE_ENTITY_CLASSES.add(ZazaOpBossEntity.class);
        SAFE_ENTITY_CLASSES.add(OPEntity.class);
    }

    /**
     * Records every secondsLeft value seen this cycle, not only those with a message, because each
     * second spans 20 ticks and its notice would otherwise repeat 20 times.
     */
    private static final Set<Integer> announcedTimes = new HashSet<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The handler does its work once per server tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        // CONFIG CHECK
        if (!net.fensania.zazaaddon.config.ZaZaCommonConfig.ENABLE_SERVER_CLEANUP.get()) return;

        tickCounter++;
        // Example: tickCounter 6000 gives 600 - 300 = 300, the five-minute warning; at 12000 it
        // gives 0.
        int secondsLeft = INTERVAL_SECONDS - (tickCounter / TICKS_PER_SECOND);

        // Broadcast countdown
        if (!announcedTimes.contains(secondsLeft)) {
            switch (secondsLeft) {
                case 600: broadcastRed("[Server] Server cleanup in 10 minutes!"); break;
                case 300: broadcastRed("[Server] Clearing entities in 5 minutes!"); break;
                case 120: broadcastRed("[Server] Clearing entities in 2 minutes!"); break;
                case 30:  broadcastRed("[Server] Clearing entities in 30 seconds!"); break;
                case 10:  broadcastRed("[Server] Clearing entities in 10 seconds!"); break;
            }
            announcedTimes.add(secondsLeft);
        }

        // 12000 is INTERVAL_SECONDS times TICKS_PER_SECOND, the tick where secondsLeft reaches 0.
        if (tickCounter >= 12000) {
            int groundItemsRemoved = 0;
            int otherEntitiesRemoved = 0;

            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                for (ServerWorld world : server.func_212370_w()) {
                    List<Entity> entities = world.func_217482_a(null, e -> true);

                    for (Entity e : entities) {
                        // Skip protected entities
                        if (((e instanceof BoatEntity || e instanceof AbstractMinecartEntity) && !e.func_184188_bt().isEmpty()) ||
                                SAFE_ENTITY_CLASSES.stream().anyMatch(c -> c.isInstance(e)) ||
                                ForgeRegistries.ENTITIES.getKey(e.func_200600_R()).func_110624_b().equals("customnpcs")) {
                            // Protected from removal: boats and minecarts that carry passengers,
                            // instances of the safe classes, and any type whose registry key's
                            // func_110624_b is the string customnpcs.
                            continue;
                        }

                        // Items, empty boats and empty minecarts are removed regardless of age or
                        // player distance; everything else must pass the age, distance, type and
                        // slowness tests below.
                        if (e instanceof ItemEntity) {
                            e.func_70106_y();
                            groundItemsRemoved++;
                        } else if (e instanceof BoatEntity) {
                            e.func_70106_y();
                            otherEntitiesRemoved++;
                        } else if (e instanceof AbstractMinecartEntity) {
                            e.func_70106_y();
                            otherEntitiesRemoved++;
                        } else if (e.field_70173_aa >= MAX_AGE && isFarFromPlayers(world, e)
                                && !(e instanceof TameableEntity) && !(e instanceof ArmorStandEntity)
                                && !(e instanceof HangingEntity)
                                && !(e instanceof MobEntity && ((MobEntity) e).func_104002_bU())) {
                            Vector3d v = e.func_213322_ci();
                            if (v.func_189985_c() < MIN_SPEED_SQ) {
                                // Each slow check adds one to the shared streak, and any movement
                                // at or above the threshold clears it. Example: an entity left at
                                // 59 by the passive pass reaches 60 here and is removed.
                                int t = stuckTicks.getOrDefault(e,0) + 1;
                                stuckTicks.put(e, t);
                                if (t >= STUCK_TIME) {
                                    e.func_70106_y();
                                    otherEntitiesRemoved++;
                                }
                            } else stuckTicks.remove(e);
                        }
                    }
                }
            }

            broadcastRed("[Server] Server cleanup complete!");
            broadcastRed("[Ground Items Removed]: " + groundItemsRemoved);
            broadcastRed("[Other Entities Removed]: " + otherEntitiesRemoved);

            // Restarting at -100 rather than 0 delays the next ten-minute notice by about five
            // seconds, since secondsLeft counts down from 605 first. Clearing announcedTimes lets
            // the same seconds announce again.
            tickCounter = -100;
            announcedTimes.clear();
        }

        // Optimized passive entity cleanup
        for (ServerWorld world : ServerLifecycleHooks.getCurrentServer().func_212370_w()) {
            for (Entity e : world.func_217482_a(null, entity -> true)) {
                if (!shouldConsiderPassive(e)) continue;
                if (e.field_70173_aa < MAX_AGE) continue;
                if (!isFarFromPlayers(world, e)) continue;

                Vector3d v = e.func_213322_ci();
                if (v.func_189985_c() < MIN_SPEED_SQ) {
                    int t = stuckTicks.getOrDefault(e,0) + 1;
                    stuckTicks.put(e, t);
                    // Unlike the scheduled pass, removals here are neither counted nor announced.
                    if (t >= STUCK_TIME) e.func_70106_y();
                } else stuckTicks.remove(e);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStarted(FMLServerStartedEvent event) {
        // The fields are static and outlive a previous server in the same process, so each start
        // resets the countdown offset and forgets earlier announcements.
        tickCounter = -200;
        announcedTimes.clear();
    }

    /**
     * Returns false as soon as any player in this world is within FAR_DISTANCE. A world with no
     * players makes every entity count as far, and players in other worlds are not considered.
     */
    private static boolean isFarFromPlayers(ServerWorld world, Entity e) {
        for (PlayerEntity p : world.func_217369_A()) {
            if (p.func_70032_d(e) <= FAR_DISTANCE) return false;
        }
        return true;
    }

    /**
     * Opt-in filter for the passive pass. Protected kinds are rejected first, then a type
     * qualifies only if its lower-cased registry name contains one of the listed words; for
     * example, a name containing fireball matches while a plain animal name does not.
     */
    private static boolean shouldConsiderPassive(Entity e) {
        if (e instanceof PlayerEntity) return false;
        if (e instanceof TameableEntity) return false;
        if (e instanceof ItemFrameEntity) return false;
        if (e instanceof ArmorStandEntity) return false;
        if (e instanceof ItemEntity) return false;
        if (e instanceof AbstractMinecartEntity) return false;
        if (e instanceof BoatEntity) return false;

        if (e instanceof MobEntity) {
            MobEntity m = (MobEntity)e;
            // A mob is kept, even when its name matches, if its func_110138_aP value is above 200
            // or its func_104002_bU returns true.
            if (m.func_110138_aP() > 200.0F || m.func_104002_bU()) return false;
        }

        String n = e.func_200600_R().getRegistryName().func_110623_a().toLowerCase();
        return n.contains("projectile") || n.contains("energy") ||
                n.contains("slash") || n.contains("beam") ||
                n.contains("lightning") || n.contains("fireball") ||
                n.contains("sphere") || n.contains("shockwave");
    }

    /**
     * Does nothing when no server is running. Otherwise it prefixes the red formatting code and
     * sends the message to each listed player, passing that player's own func_110124_au as the
     * sender argument.
     */
    private static void broadcastRed(String message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            StringTextComponent redMessage = new StringTextComponent(TextFormatting.RED + message);
            server.func_184103_al().func_181057_v().forEach(player ->
                    player.func_145747_a(redMessage, player.func_110124_au())
            );
        }
    }
}
