/*
 * Keeps a combat countdown in each living entity's persistent NBT under TAG_COMBAT. The countdown
 * is started or refreshed when living entities damage one another, lowered by one on each player
 * tick, and sent to a server player through CombatTimerSyncPacket whenever it changes. While the
 * countdown is positive, commands whose text starts with a configured prefix are cancelled. A
 * player who logs out with time left is flagged. At the next login that flag becomes a
 * pending-death flag with a 20-tick delay, which the tick handler counts down before applying
 * Float.MAX_VALUE damage. The HUD handler reads the same tag on the client player to draw the
 * seconds left.
 */
package net.fensania.zazaaddon.events;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.CombatTimerSyncPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.AreaEffectCloudEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.TNTEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CombatTracker {

    /**
     * These keys live in the entity's persistent data. TAG_COMBAT holds the remaining ticks, and
     * the other three carry the handoff from onLogout to onLogin to onPlayerTick.
     */
    private static final String TAG_COMBAT = "zazaaddon_combat_time";
    private static final String TAG_LOGGED_IN_COMBAT = "zazaaddon_combat_logout";
    private static final String TAG_PENDING_COMBAT_DEATH = "zazaaddon_pending_combat_death";
    private static final String TAG_PENDING_COMBAT_DEATH_DELAY = "zazaaddon_pending_combat_death_delay";

    /**
     * Static, so it is shared across server runs in the same JVM. It is true from
     * FMLServerStoppingEvent until the next FMLServerStartingEvent, and only onLogout reads it.
     */
    private static boolean serverStopping = false;

    @SubscribeEvent
    public static void onServerStopping(FMLServerStoppingEvent e) {
        serverStopping = true;
    }

    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent e) {
        // The reset is needed because the field is static: a true value left from a previous stop
        // in the same process would otherwise keep suppressing logout flags.
        serverStopping = false;
    }

    /* ----------------------------------------------------
       Helpers
       ---------------------------------------------------- */

    private static boolean combatEnabled() {
        // The config is read on every call rather than cached, so a changed value applies from the
        // next event on.
        return ZaZaCommonConfig.ENABLE_COMBAT_SYSTEM.get();
    }

    private static int combatTicks() {
        int sec = ZaZaCommonConfig.COMBAT_DURATION_SECONDS.get();
        // A zero or negative setting gives a zero duration. extendCombat then never tags anyone,
        // because setCombat never stores a negative value, so current < 0 cannot hold.
        if (sec <= 0) return 0;
        // Multiplying in long avoids int overflow. For example, 15 seconds gives 300 ticks, and
        // any setting above Integer.MAX_VALUE / 20 seconds is capped at Integer.MAX_VALUE.
        long ticks = (long) sec * 20L; // 20 ticks per second
        return ticks > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) ticks;
    }

    /* ----------------------------------------------------
       DAMAGE DETECTION
       ---------------------------------------------------- */

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent e) {
        if (!combatEnabled()) return;

        // Ignore zero or negative damage
        if (e.getAmount() <= 0.0F) return;

        LivingEntity victim = e.getEntityLiving();
        if (victim == null || victim.field_70170_p.field_72995_K) return;

        boolean isPlayerVictim = victim instanceof PlayerEntity;
        // The resolver follows the owners of projectiles, area clouds and TNT, so a player's arrow
        // or TNT counts as that player attacking.
        LivingEntity attacker = resolveAttackerLiving(e.getSource());

        // Damage with no resolvable living attacker, such as environmental damage or an ownerless
        // projectile, leaves every timer unchanged, and so does self-damage.
        if (attacker == null || attacker == victim) return;

        // Computed once and shared by every extendCombat call below.
        int ticks = combatTicks();

        // --- Victim gets combat timer ---
        if (isPlayerVictim) {
            if (attacker instanceof PlayerEntity) {
                // In PvP the attacker passes through extendCombat here and again in the attacker
                // block below. The second call changes nothing, because the timer was just set to
                // ticks, which is not below ticks / 2.
                extendCombat(victim, ticks);   // PvP
                extendCombat(attacker, ticks); // PvP
            } else if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get()) {
                // With COMBAT_TAG_NPCS off, a player hurt by a non-player attacker gets no timer
                // at all.
                extendCombat(victim, ticks);   // player hit by NPC
            }
        }

        // --- Attacker gets combat timer ---
        if (attacker instanceof PlayerEntity) {
            if (victim instanceof PlayerEntity) {
                extendCombat(attacker, ticks);
            } else if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get()) {
                extendCombat(attacker, ticks);
            }
        }

        // --- Mob attacker targets its victim ---
        if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get() && attacker instanceof MobEntity) {
            MobEntity mob = (MobEntity) attacker;

            // Only register aggro if they aren't already targeting the victim
            if (mob.func_70638_az() != victim) {
                mob.func_70624_b(victim);
            }
        }
    }

    // Resolve ANY attack type to a LivingEntity
    private static LivingEntity resolveAttackerLiving(DamageSource src) {
        // A null source yields null, which onDamage treats as having no attacker.
        if (src == null) return null;

        // Direct entity attacker
        Entity srcEnt = src.func_76346_g();
        // func_76346_g is tried first, and a living result there wins over any owner found through
        // func_76364_f.
        if (srcEnt instanceof LivingEntity) {
            return (LivingEntity) srcEnt;
        }

        // Check the direct source (arrow, fireball, TNT, lingering cloud, etc.)
        Entity direct = src.func_76364_f();

        // --- ARROWS & PROJECTILES ---
        if (direct instanceof ProjectileEntity) {
            // An owner that is missing or not a LivingEntity falls through to the final return
            // null.
            Entity owner = ((ProjectileEntity) direct).func_234616_v_();
            if (owner instanceof LivingEntity) return (LivingEntity) owner;
        }

        // --- Lingering potions ---
        if (direct instanceof AreaEffectCloudEntity) {
            LivingEntity owner = ((AreaEffectCloudEntity) direct).func_184494_w();
            if (owner != null) return owner;
        }

        // --- TNT ---
        if (direct instanceof TNTEntity) {
            LivingEntity owner = ((TNTEntity) direct).func_94083_c();
            if (owner != null) return owner;
        }

        // Any other direct entity type, or none, resolves to null.
        return null;
    }

    /**
     * Refreshes to the full duration only when less than half remains, so hits in the upper half
     * never call setCombat. Example with 300 ticks: a timer at 200 stays at 200 after a hit, while
     * one at 149 jumps back to 300.
     */
    private static void extendCombat(LivingEntity e, int ticks) {
        int current = getCombat(e);

        // Tag only if less than half of the combat time remains
        if (current < ticks / 2) {
            setCombat(e, ticks);
        }
    }

    /* ----------------------------------------------------
       COUNTDOWN TICK
       ---------------------------------------------------- */

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the END phase is used, so the timer drops by one per tick rather than once per
        // phase.
        if (e.phase != TickEvent.Phase.END) return;
        if (e.player.field_70170_p.field_72995_K) return;
        if (!combatEnabled()) return;

        int time = getCombat(e.player);
        // Each decrement goes through setCombat, so a server player is sent a sync packet on every
        // tick until the value reaches 0.
        if (time > 0) setCombat(e.player, time - 1);

        // --- Pending combat kill (deferred death) ---
        if (e.player instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) e.player;
            CompoundNBT tag = sp.getPersistentData();

            if (tag.func_74767_n(TAG_PENDING_COMBAT_DEATH)) {

                // With the delay of 20 set by onLogin, the first 20 END ticks count it down to 0
                // and the 21st applies the damage.
                int delay = tag.func_74762_e(TAG_PENDING_COMBAT_DEATH_DELAY);

                if (delay > 0) {
                    // Wait a bit before killing
                    tag.func_74768_a(TAG_PENDING_COMBAT_DEATH_DELAY, delay - 1);
                } else {
                    // Now actually kill them
                    tag.func_74757_a(TAG_PENDING_COMBAT_DEATH, false);
                    // The flag was cleared on the line above before this call, so the damage is
                    // applied once and is not retried if it does not kill.
                    sp.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
                }
            }
        }
    }

    /* ----------------------------------------------------
       PLAYER CLONE (respawn / dimension change)
       ---------------------------------------------------- */

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        // Whatever value the new player entity holds, it is set to 0, and setCombat syncs that to
        // the client only if the value changed.
        setCombat(e.getPlayer(), 0);
    }

    /* ----------------------------------------------------
       LOGOUT SHOULD NOT RESET COMBAT!
       ---------------------------------------------------- */

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        // While serverStopping is true no logout flag is written, so logouts during a shutdown
        // lead to no forced death at the next login.
        if (!(e.getPlayer() instanceof ServerPlayerEntity) || !combatEnabled() || serverStopping) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();

        // Only the flag is written here. The remaining time stays in the tag until onLogin clears
        // it.
        int remaining = getCombat(sp);
        if (remaining > 0) {
            // Mark that they logged out while in combat
            sp.getPersistentData().func_74757_a(TAG_LOGGED_IN_COMBAT, true);
        }
    }
    
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // If the system is disabled at login, a stored logout flag is kept and is acted on at a
        // later login once the system is enabled again.
        if (!(e.getPlayer() instanceof ServerPlayerEntity) || !combatEnabled()) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        CompoundNBT tag = sp.getPersistentData();

        // The flag is cleared as soon as it is seen, so one combat logout schedules exactly one
        // pending death.
        if (tag.func_74767_n(TAG_LOGGED_IN_COMBAT)) {
            // Clear the logout flag
            tag.func_74757_a(TAG_LOGGED_IN_COMBAT, false);

            // Schedule a deferred kill
            tag.func_74757_a(TAG_PENDING_COMBAT_DEATH, true);
            tag.func_74768_a(TAG_PENDING_COMBAT_DEATH_DELAY, 20); // 1 second (20 ticks)

            // Remove the combat timer so they're not "still in combat" after logging back in
            setCombat(sp, 0);
        }
    }

    /* ----------------------------------------------------
       HELPERS
       ---------------------------------------------------- */

    private static int getCombat(LivingEntity e) {
        // Every reader of the timer goes through this method: onDamage, the tick, logout and
        // command handlers, and the HUD.
        return e.getPersistentData().func_74762_e(TAG_COMBAT);
    }

    /**
     * This is the only write path for TAG_COMBAT. It clamps negatives to 0, skips unchanged
     * values, and for a server player sends the new value with func_110124_au so the client copy
     * follows.
     */
    private static void setCombat(LivingEntity e, int ticks) {
        int clamped = Math.max(0, ticks);
        CompoundNBT tag = e.getPersistentData();
        int prev = tag.func_74762_e(TAG_COMBAT);
        // Skipping equal values means repeated zero writes from onClone and onLogin send no
        // packet.
        if (prev == clamped) return;
        tag.func_74768_a(TAG_COMBAT, clamped);
        if (e instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) e;
            ZazaNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> sp),
                new CombatTimerSyncPacket(sp.func_110124_au(), clamped)
            );
        }
    }

    /* ----------------------------------------------------
       BLOCK COMMANDS WHILE IN COMBAT
       ---------------------------------------------------- */

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        if (!combatEnabled()) return;

        CommandSource source = (CommandSource) event.getParseResults().getContext().getSource();
        // A null or non-player entity fails the instanceof check below, and the command goes
        // through.
        Entity entity = source.func_197022_f();

        if (!(entity instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) entity;
        if (getCombat(player) <= 0) return;

        // Both the input and each prefix are lowercased and compared with startsWith, so a prefix
        // also blocks every longer command text that begins with it.
        String raw = event.getParseResults().getReader().getString().toLowerCase();

        for (String blocked : ZaZaCommonConfig.BLOCKED_COMMAND_PREFIXES.get()) {
            if (raw.startsWith(blocked.toLowerCase())) {
                player.func_146105_b(
                    new StringTextComponent(
                        "§cYou cannot use this command while in combat!"
                    ),
                    true
                );
                // The first matching prefix cancels the command and ends the loop. If no prefix
                // matches, the event is left alone.
                event.setCanceled(true);
                return;
            }
        }
    }

    /* ----------------------------------------------------
       CLIENT HUD (uses persistent tag)
       ---------------------------------------------------- */

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void renderHUD(RenderGameOverlayEvent.Text e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        int time = getCombat(mc.field_71439_g);
        if (time > 0) {
            // Rounds up to whole seconds: 1 to 20 ticks show 1s and 21 ticks show 2s, so the
            // display never reads 0s while time remains.
            int sec = (time + 19) / 20;
            MatrixStack ms = e.getMatrixStack();
            // Drawn at the fixed screen position 10, 10 whenever the timer is positive.
            mc.field_71466_p.func_238421_b_(ms, "§cIn Combat: " + sec + "s", 10.0F, 10.0F, 0xFF0000);
        }
    }
}
