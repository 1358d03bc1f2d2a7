/*
 * Keeps a combat countdown, in ticks, in each entity's persistent data under TAG_COMBAT. The
 * damage listeners resolve a living attacker. For hits between two players, or, when
 * COMBAT_TAG_NPCS is on, between a player and a non-player, they reset the players' timers to the
 * configured duration. onPlayerTick counts each player down by one per tick, and setCombat pushes
 * every change to a ServerPlayerEntity as a CombatTimerSyncPacket. While the timer is above zero,
 * commands that match a configured prefix are cancelled. Logging out with time left sets a flag,
 * and on the next login that flag schedules field_76380_i damage of Float.MAX_VALUE about a second
 * later.
 */
package net.fensania.zazaaddon.events;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.ParseResults;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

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
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CombatTracker {

    private static final String TAG_COMBAT = "zazaaddon_combat_time";
    private static final String TAG_LOGGED_IN_COMBAT = "zazaaddon_combat_logout";
    private static final String TAG_PENDING_COMBAT_DEATH = "zazaaddon_pending_combat_death";
    private static final String TAG_PENDING_COMBAT_DEATH_DELAY = "zazaaddon_pending_combat_death_delay";

    /**
     * FMLServerStoppingEvent sets this and FMLServerStartingEvent clears it. While it is true,
     * onLogout flags no one, so disconnects during a shutdown never lead to a pending combat
     * death.
     */
    private static boolean serverStopping = false;

    @SubscribeEvent
    public static void onServerStopping(FMLServerStoppingEvent e) {
        serverStopping = true;
    }

    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent e) {
        serverStopping = false;
    }

    private static boolean combatEnabled() {
        return ZaZaCommonConfig.ENABLE_COMBAT_SYSTEM.get();
    }

    /**
     * Converts the configured seconds to ticks in long arithmetic and clamps the result to
     * Integer.MAX_VALUE. For example, 15 s gives 300 ticks, and 200,000,000 s gives 4,000,000,000,
     * which is clamped. Zero or negative seconds give 0, which makes every damage listener and
     * markCombat do nothing.
     */
    private static int combatTicks() {
        int sec = ZaZaCommonConfig.COMBAT_DURATION_SECONDS.get();
        if (sec <= 0) return 0;
        long ticks = (long) sec * 20L;
        return ticks > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) ticks;
    }

    /**
     * Rebuilt from config on every call. Each entry is trimmed, lowercased and given a leading
     * slash, and null or blank entries are dropped, so "  TP " becomes "/tp". Because onCommand
     * matches with startsWith, "/tp" also blocks "/tpa".
     */
    private static Set<String> configuredBlockedPrefixes() {
        List<? extends String> list = ZaZaCommonConfig.BLOCKED_COMMAND_PREFIXES.get();
        Set<String> out = new HashSet<>();
        if (list != null) {
            for (String s : list) {
                if (s == null) continue;
                String norm = s.trim().toLowerCase(Locale.ROOT);
                if (norm.isEmpty()) continue;
                if (!norm.startsWith("/")) norm = "/" + norm;
                out.add(norm);
            }
        }
        return out;
    }

    /**
     * Registered at both HIGHEST and LOWEST with receiveCanceled, so an attack is counted even if
     * a listener in between cancels it. The second call on the same event usually changes no
     * timer, since setCombat skips a value equal to the stored one.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onAttackEarliest(LivingAttackEvent e) {
        if (!combatEnabled() || combatTicks() <= 0) return;
        if (e.getAmount() <= 0f) return;
        touchCombatFromAttack(e.getEntityLiving(), e.getSource());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onAttackLatest(LivingAttackEvent e) {
        if (!combatEnabled() || combatTicks() <= 0) return;
        if (e.getAmount() <= 0f) return;
        touchCombatFromAttack(e.getEntityLiving(), e.getSource());
    }

    /**
     * The hurt and damage stages go straight to touchCombatIfDamage, without the field_70172_ad
     * check that attacks get.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onHurt(LivingHurtEvent e) {
        if (!combatEnabled() || combatTicks() <= 0) return;
        if (e.getAmount() <= 0f) return;
        touchCombatIfDamage(e.getEntityLiving(), e.getSource());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onDamage(LivingDamageEvent e) {
        if (!combatEnabled() || combatTicks() <= 0) return;
        if (e.getAmount() <= 0f) return;
        touchCombatIfDamage(e.getEntityLiving(), e.getSource());
    }

    private static void touchCombatFromAttack(LivingEntity victim, DamageSource src) {
        if (victim != null && victim.field_70172_ad > 0) return;
        touchCombatIfDamage(victim, src);
    }

    /**
     * Shared by all four damage listeners. Nothing happens if the victim is null or if
     * victim.field_70170_p.field_72995_K is true. The attack listeners also skip a victim whose
     * victim.field_70172_ad is above zero.
     */
    private static void touchCombatIfDamage(LivingEntity victim, DamageSource src) {
        if (victim == null || victim.field_70170_p.field_72995_K) return;

        // When no living attacker can be resolved, the source id is lowercased and checked. If it
        // contains "ability", "skill" or "haki", or equals "indirectmagic", "magic" or "player",
        // the code falls back to victim.func_70643_av(). For example, "HakiDamage" becomes
        // "hakidamage" and takes the fallback.
        LivingEntity attacker = resolveAttackerLiving(src);
        if (attacker == null && src != null) {
            String id = src.func_76355_l();
            if (id != null) {
                String lid = id.toLowerCase(Locale.ROOT);
                if (lid.contains("ability") || lid.contains("skill") || lid.contains("haki") ||
                        "indirectmagic".equals(lid) || "magic".equals(lid) || "player".equals(lid)) {
                    attacker = victim.func_70643_av();
                }
            }
        }
        // Unknown attackers and self-damage end here, before any timer or target is changed.
        if (attacker == null || attacker == victim) return;

        // For two players both timers are set; the attacker is set twice, and the second call is a
        // no-op. A player hit by a non-player, or a player hitting a non-player, is tagged only
        // when COMBAT_TAG_NPCS is true. Two non-players are never tagged.
        int ticks = combatTicks();
        if (victim instanceof PlayerEntity) {
            if (attacker instanceof PlayerEntity) {
                // PvP: both enter combat
                setCombat(victim, ticks);
                setCombat(attacker, ticks);
            } else if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get()) {
                // PvE: being hit by an NPC puts the player in combat
                setCombat(victim, ticks);
            }
        }
        if (attacker instanceof PlayerEntity) {
            if (victim instanceof PlayerEntity) setCombat(attacker, ticks);
            else if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get()) setCombat(attacker, ticks); // the player enters combat when engaging an NPC
        }

        // Runs for every resolved pair whether or not a timer was set above, so mob-on-mob hits
        // also update the victim's func_70604_c.
        victim.func_70604_c(attacker);
        // A mob attacker is retargeted onto the victim only when COMBAT_TAG_NPCS is on and its
        // func_70638_az() is not already the victim.
        if (ZaZaCommonConfig.COMBAT_TAG_NPCS.get() && attacker instanceof MobEntity) {
            MobEntity mob = (MobEntity) attacker;
            if (mob.func_70638_az() != victim) mob.func_70624_b(victim);
        }
    }

    /**
     * Tries the source's func_76346_g() first, then the owner of a projectile, area effect cloud
     * or TNT direct entity. Unlike CrewFriendlyFireBypass.resolveAttacker, it does not return a
     * living direct entity when there is no causing entity.
     */
    private static LivingEntity resolveAttackerLiving(DamageSource src) {
        if (src == null) return null;

        Entity srcEnt = src.func_76346_g();
        if (srcEnt instanceof LivingEntity) return (LivingEntity) srcEnt;

        Entity direct = src.func_76364_f();
        if (direct instanceof ProjectileEntity) {
            Entity owner = ((ProjectileEntity) direct).func_234616_v_();
            if (owner instanceof LivingEntity) return (LivingEntity) owner;
        }
        if (direct instanceof AreaEffectCloudEntity) {
            LivingEntity owner = ((AreaEffectCloudEntity) direct).func_184494_w();
            if (owner != null) return owner;
        }
        if (direct instanceof TNTEntity) {
            LivingEntity owner = ((TNTEntity) direct).func_94083_c();
            if (owner != null) return owner;
        }
        return null;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Counts down only at the end phase, one per tick, regardless of combatTicks(). For
        // example, 300 reaches 0 after 300 ticks, and each step sends a sync packet through
        // setCombat.
        if (e.phase != TickEvent.Phase.END || e.player.field_70170_p.field_72995_K) return;
        if (!combatEnabled()) return;

        int time = getCombat(e.player);
        if (time > 0) setCombat(e.player, time - 1);

        if (e.player instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) e.player;
            CompoundNBT tag = sp.getPersistentData();
            // The login flag starts the delay at 20. Ticks take it from 20 down to 0, and on the
            // 21st tick the flag is cleared before the damage is applied, so the damage happens
            // once. While the combat system is disabled, the early return above pauses this
            // countdown.
            if (tag.func_74767_n(TAG_PENDING_COMBAT_DEATH)) {
                int delay = tag.func_74762_e(TAG_PENDING_COMBAT_DEATH_DELAY);
                if (delay > 0) {
                    tag.func_74768_a(TAG_PENDING_COMBAT_DEATH_DELAY, delay - 1);
                } else {
                    tag.func_74757_a(TAG_PENDING_COMBAT_DEATH, false);
                    sp.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (!combatEnabled()) return;
        // Zeroes the timer on the new player entity after a clone; this sends a sync packet only
        // if the stored value was not already 0.
        setCombat(e.getPlayer(), 0);
    }

    // === Logout flagging ===
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (!combatEnabled()) return;
        if (serverStopping) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        // Only a positive timer at logout flags the player, and the flag stays in persistent data
        // until onLogin reads it.
        if (getCombat(sp) > 0) sp.getPersistentData().func_74757_a(TAG_LOGGED_IN_COMBAT, true);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (!combatEnabled()) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        CompoundNBT tag = sp.getPersistentData();
        // The logout flag is consumed once and turned into a pending death with a 20-tick delay.
        // The timer is zeroed so that commands are not blocked during that delay.
        if (tag.func_74767_n(TAG_LOGGED_IN_COMBAT)) {
            tag.func_74757_a(TAG_LOGGED_IN_COMBAT, false);
            tag.func_74757_a(TAG_PENDING_COMBAT_DEATH, true);
            tag.func_74768_a(TAG_PENDING_COMBAT_DEATH_DELAY, 20);
            setCombat(sp, 0);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent e) {
        if (!combatEnabled()) return;
        // LivingDeathEvent fires for any living entity, but only ServerPlayerEntity deaths reset
        // the timer here.
        if (e.getEntityLiving() instanceof ServerPlayerEntity) {
            setCombat(e.getEntityLiving(), 0);
        }
    }

    // === Command blocking while in combat ===
    @SubscribeEvent
    public static void onCommand(CommandEvent e) {
        if (!combatEnabled()) return;

        ParseResults<?> results = e.getParseResults();
        if (results == null) return;

        // Only a CommandSource whose func_197022_f() is a PlayerEntity is checked; every other
        // source passes through.
        Object srcObj = results.getContext().getSource();
        if (!(srcObj instanceof CommandSource)) return;
        CommandSource src = (CommandSource) srcObj;

        if (!(src.func_197022_f() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) src.func_197022_f();

        int time = getCombat(player);
        if (time <= 0) return;

        // The full input is trimmed, lowercased and given a leading slash so it lines up with the
        // normalized prefixes. For example, "TP @s" becomes "/tp @s" and matches "/tp".
        String raw = results.getReader().getString().trim().toLowerCase(Locale.ROOT);
        String normalized = raw.startsWith("/") ? raw : "/" + raw;

        for (String prefix : configuredBlockedPrefixes()) {
            if (normalized.startsWith(prefix)) {
                // Rounds the remaining ticks up to whole seconds: 301 ticks show 16s, 300 show 15s
                // and 1 shows 1s.
                int sec = (time + 19) / 20;
                player.func_145747_a(new StringTextComponent(
                        "You cannot use this command while in combat (" + sec + "s left)."), player.func_110124_au());
                e.setCanceled(true);
                return;
            }
        }
    }

    private static int getCombat(LivingEntity e) { return e.getPersistentData().func_74762_e(TAG_COMBAT); }

    /**
     * Negative values are clamped to 0, and an unchanged value returns before the write, so
     * repeated touches with the same value send no packets. Only ServerPlayerEntity targets get a
     * CombatTimerSyncPacket; mobs keep the value in their persistent data alone.
     */
    private static void setCombat(LivingEntity e, int ticks) {
        int clamped = Math.max(0, ticks);
        CompoundNBT tag = e.getPersistentData();

        int prev = tag.func_74762_e(TAG_COMBAT);
        if (prev == clamped) return;

        tag.func_74768_a(TAG_COMBAT, clamped);

        if (e instanceof ServerPlayerEntity) {
            ServerPlayerEntity sp = (ServerPlayerEntity) e;
            ZazaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                    new CombatTimerSyncPacket(sp.func_110124_au(), clamped));
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void renderHUD(RenderGameOverlayEvent.Text e) {
        if (!combatEnabled()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        int time = getCombat(mc.field_71439_g);
        if (time > 0) {
            int sec = (time + 19) / 20;
            MatrixStack ms = e.getMatrixStack();
            mc.field_71466_p.func_238421_b_(ms, "§cIn Combat: " + sec + "s", 10, 10, 0xFF0000);
        }
    }

    /**
     * Uses the same attacker resolution as the damage listeners and returns the attacker only when
     * it is a PlayerEntity, otherwise null.
     */
    public static PlayerEntity resolveAttackerPlayerPublic(DamageSource src, LivingEntity victim) {
        LivingEntity le = resolveAttackerLiving(src);
        return (le instanceof PlayerEntity) ? (PlayerEntity) le : null;
    }

    /**
     * Public entry that puts a player into combat for the full configured duration. It does
     * nothing when the system is off, the player is null or the duration is 0.
     */
    public static void markCombat(PlayerEntity p) {
        if (!combatEnabled()) return;
        int ticks = combatTicks();
        if (p == null || ticks <= 0) return;
        setCombat(p, ticks);
    }
}
