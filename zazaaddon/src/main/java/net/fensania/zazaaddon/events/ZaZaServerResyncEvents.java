/*
 * Keeps each player's SIZE attribute on the server matched to the persisted size and pushes it to
 * clients. Login, respawn and dimension change apply the persisted size and reset the last-sent
 * marker to -9999, so the next periodic refresh always resends. Clone copies the persisted size
 * from the old player to the new one, and start tracking sends a target's size to the new watcher.
 * Each tick handleSizeTransition applies the size on entering the sized state, and every 8 ticks
 * refreshIfSizeChanged resends when the effective size moved by more than 0.02. Its state lives in
 * the player's persistent data.
 */
package net.fensania.zazaaddon.events;

import java.util.Collections;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.fensania.zazaaddon.network.ZazaNetwork;
import net.fensania.zazaaddon.network.packet.ZaZaForceDimensionsPacket;
import net.fensania.zazaaddon.util.ZaZaSizeUtil;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.play.server.SEntityPropertiesPacket;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ZaZaServerResyncEvents {

    private static final Logger LOGGER = LogManager.getLogger("ZaZaSizeSync");

    /**
     * TAG_WAS_SIZED and TAG_LAST_DIM_SIZE live inside the TAG_ROOT compound; TAG_LAST_WARN_TICK is
     * stored directly at the persistent-data root.
     */
    private static final String TAG_ROOT = "zazaaddon_data";
    private static final String TAG_WAS_SIZED = "was_sized_last_tick";
    private static final String TAG_LAST_DIM_SIZE = "last_dim_size";
    private static final String TAG_LAST_WARN_TICK = "last_size_warn_tick";

    /* =================== Helpers =================== */

    private static boolean hasSizeAttribute(PlayerEntity p) {
        return p != null && p.func_110148_a(ZazaEntityAttributes.SIZE) != null;
    }

    /**
     * NaN and infinity fall back to 1.0; other values are clamped to 0.1..10, so 0.05 becomes 0.1
     * and 12 becomes 10.
     */
    private static double sanitizeSize(double v) {
        if (Double.isNaN(v) || Double.isInfinite(v)) return 1.0;
        if (v < 0.1) return 0.1;
        if (v > 10.0) return 10.0;
        return v;
    }

    /**
     * Throttles to one warning per 200 ticks per player: with last at 1000, tick 1150 is dropped
     * and 1201 logs. A current tick below the stored one also logs, so a counter that started over
     * is not silenced.
     */
    private static void logWarn(ServerPlayerEntity sp, String msg) {
        CompoundNBT root = sp.getPersistentData();
        long now = sp.field_70173_aa;
        long last = root.func_74763_f(TAG_LAST_WARN_TICK);
        if (now - last > 200L || now < last) {
            LOGGER.warn("[{}] {}", sp.func_146103_bH().getName(), msg);
            root.func_74772_a(TAG_LAST_WARN_TICK, now);
        }
    }

    /** Apply the persisted size and push it to the client along with a dimension packet. */
    private static void applySize(PlayerEntity p) {
        if (!(p instanceof ServerPlayerEntity)) return;
        if (!hasSizeAttribute(p)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) p;

        ModifiableAttributeInstance inst = sp.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        // Missing persisted data falls back to 1.0; the update runs only when the base differs
        // exactly from the clamped value.
        double persisted = sanitizeSize(ZaZaSizeUtil.getPersistedSize(sp, 1.0));
        if (inst.func_111125_b() != persisted) {
            try {
                inst.func_111128_a(persisted);
                sp.func_213323_x_(); // recalc dimensions on server

                // Dimension packets go to trackers and the player, while the attribute packet
                // below goes only to the player's own connection.
                ZazaNetwork.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                        new ZaZaForceDimensionsPacket(sp.func_145782_y())
                );

                sp.field_71135_a.func_147359_a(
                        new SEntityPropertiesPacket(sp.func_145782_y(), Collections.singleton(inst))
                );
            } catch (Throwable t) {
                // Any failure is swallowed and logged under the throttle; the base value may
                // already have been changed by then.
                logWarn(sp, "applySize failure: " + t.getClass().getSimpleName());
            }
        }
    }

    /**
     * Sends to one watcher only, with the attribute packet first and the dimension packet second,
     * the reverse of applySize.
     */
    private static void syncSizeToWatcher(PlayerEntity target, ServerPlayerEntity watcher) {
        if (!hasSizeAttribute(target)) return;

        ModifiableAttributeInstance inst = target.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        try {
            watcher.field_71135_a.func_147359_a(
                    new SEntityPropertiesPacket(target.func_145782_y(), Collections.singleton(inst))
            );
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> watcher),
                    new ZaZaForceDimensionsPacket(target.func_145782_y())
            );
        } catch (Throwable t) {
            logWarn(watcher, "syncSizeToWatcher failure: " + t.getClass().getSimpleName());
        }
    }

    private static boolean hasSize(PlayerEntity p) {
        return hasSizeAttribute(p);
    }

    /**
     * Reads the value through func_233637_b_ rather than the base compared in applySize; any
     * failure reads as size 1.0.
     */
    private static double getEffectiveSize(PlayerEntity p) {
        try {
            return sanitizeSize(p.func_233637_b_(ZazaEntityAttributes.SIZE));
        } catch (Throwable t) {
            return 1.0;
        }
    }

    /** Refresh only when effective size changed. */
    private static void refreshIfSizeChanged(ServerPlayerEntity sp) {
        if (!hasSize(sp)) return;
        ModifiableAttributeInstance inst = sp.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        CompoundNBT root = sp.getPersistentData();
        // When TAG_ROOT is missing, a fresh compound is used and stored back only after a refresh
        // succeeds.
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();

        double effective = getEffectiveSize(sp);
        // The -9999 sentinel makes the first check after a reset always exceed the 0.02 threshold.
        double last = zaza.func_74764_b(TAG_LAST_DIM_SIZE) ? zaza.func_74769_h(TAG_LAST_DIM_SIZE) : -9999.0;

        // A move from 1.00 to 1.015 is not resent; 1.00 to 1.03 is.
        if (Math.abs(effective - last) > 0.02) {
            try {
                sp.func_213323_x_();

                ZazaNetwork.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                        new ZaZaForceDimensionsPacket(sp.func_145782_y())
                );

                sp.field_71135_a.func_147359_a(
                        new SEntityPropertiesPacket(sp.func_145782_y(), Collections.singleton(inst))
                );

                // The marker is written only after the sends succeed, so a failed refresh is
                // retried at the next 8-tick check.
                zaza.func_74780_a(TAG_LAST_DIM_SIZE, effective);
                root.func_218657_a(TAG_ROOT, zaza);
            } catch (Throwable t) {
                logWarn(sp, "refreshIfSizeChanged failure: " + t.getClass().getSimpleName());
            }
        }
    }

    /** Handle the transition into a sized state. */
    private static void handleSizeTransition(ServerPlayerEntity sp) {
        // After this early return nowSized is always true, so the flag only ever moves from false
        // to true here and later calls stop applying the size.
        if (!hasSize(sp)) return;

        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();

        boolean nowSized = hasSize(sp);
        boolean wasSized = zaza.func_74767_n(TAG_WAS_SIZED);

        if (nowSized && !wasSized) {
            applySize(sp);
        }
        if (wasSized != nowSized) {
            zaza.func_74757_a(TAG_WAS_SIZED, nowSized);
            root.func_218657_a(TAG_ROOT, zaza);
        }
    }

    /* =================== Forge Events =================== */

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        // Copies the original player's persisted size so the applySize in onRespawn reads the old
        // value.
        if (!hasSize(e.getPlayer())) return;

        double oldSize = sanitizeSize(ZaZaSizeUtil.getPersistedSize(e.getOriginal(), 1.0));
        ZaZaSizeUtil.setPersistedSize(e.getPlayer(), oldSize);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;
        applySize(sp);

        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        // Resetting the marker forces refreshIfSizeChanged to resend on its next run.
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0);
        root.func_218657_a(TAG_ROOT, zaza);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;
        applySize(sp);

        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0);
        root.func_218657_a(TAG_ROOT, zaza);
    }

    @SubscribeEvent
    public static void onChangeDim(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;
        applySize(sp);

        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0);
        root.func_218657_a(TAG_ROOT, zaza);
    }

    // Re-send target’s size when someone starts tracking them
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking e) {
        if (!(e.getTarget() instanceof PlayerEntity)) return;
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;

        PlayerEntity target = (PlayerEntity) e.getTarget();
        ServerPlayerEntity watcher = (ServerPlayerEntity) e.getPlayer();

        if (!hasSizeAttribute(target)) return;

        // The server value is settled first so the watcher receives the corrected size.
        applySize(target);            // ensure server has correct size
        syncSizeToWatcher(target, watcher); // push it to the watcher
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.player;
        if (!hasSize(sp)) return;

        handleSizeTransition(sp);

        // Masking with 7 selects ticks 0, 8, 16... for a non-negative counter.
        if ((sp.field_70173_aa & 7) == 0) { // every 8 ticks
            refreshIfSizeChanged(sp);
        }
    }
}
