/*
 * Keeps a player's SIZE attribute consistent on the server and pushes it to clients through
 * attribute-property packets and ZaZaForceDimensionsPacket. Lifecycle events (clone, login,
 * respawn, dimension change, start tracking) copy or reapply the persisted size from ZaZaSizeUtil.
 * Each player tick runs a transition check and, every fourth tick, a resend when the effective
 * size has moved. Per-player state lives in a zazaaddon_data compound inside the player's
 * persistent data: a was-sized flag and the last size dimensions were refreshed for. Resetting
 * that last size to the -9999 sentinel forces the next periodic check to resend.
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

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ZaZaServerResyncEvents
{
    private static final String TAG_ROOT = "zazaaddon_data";
    private static final String TAG_WAS_SIZED = "was_sized_last_tick";
    private static final String TAG_LAST_DIM_SIZE = "last_dim_size";

    private static boolean hasSizeAttribute(PlayerEntity p)
    {
        return p != null && p.func_110148_a(ZazaEntityAttributes.SIZE) != null;
    }

    //Apply persisted size if changed
    private static void applySize(PlayerEntity p)
    {
        // Only server players are handled here; for anything else, such as a client-side target
        // passed from onStartTracking, this is a no-op.
        if (!(p instanceof ServerPlayerEntity)) return;
        if (!hasSizeAttribute(p)) return;

        ModifiableAttributeInstance inst = p.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        double persisted = ZaZaSizeUtil.getPersistedSize(p, 1.0D);
        // Compares the base value, not the modified value, with the persisted size. Nothing is
        // recalculated or sent when they already match.
        if (inst.func_111125_b() != persisted)
        {
            inst.func_111128_a(persisted);
            // Recalculates the player's dimensions right after the base changes, so the
            // server-side box matches the new size before clients are told.
            p.func_213323_x_();

            ServerPlayerEntity sp = (ServerPlayerEntity) p;

            //Inform clients of forced dimension change & refresh properties
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ZaZaForceDimensionsPacket(sp.func_145782_y())
            );
            // The attribute packet goes only to the player's own connection; trackers receive just
            // the forced-dimension packet.
            sp.field_71135_a.func_147359_a(new SEntityPropertiesPacket(sp.func_145782_y(), Collections.singleton(inst)));
        }
    }

    //Sync size to the watcher client
    private static void syncSizeToWatcher(PlayerEntity target, ServerPlayerEntity watcher)
    {
        if (!hasSizeAttribute(target)) return;

        ModifiableAttributeInstance inst = target.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        // The watcher needs the target's attribute value before the forced-dimension packet, so
        // its client rescales using the correct size.
        watcher.field_71135_a.func_147359_a(new SEntityPropertiesPacket(target.func_145782_y(), Collections.singleton(inst)));

        ZazaNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> watcher),
                new ZaZaForceDimensionsPacket(target.func_145782_y())
        );
    }

    private static boolean hasSize(PlayerEntity p)
    {
        return hasSizeAttribute(p);
    }

    private static double getEffectiveSize(PlayerEntity p)
    {
        try
        {
            // Returns the attribute value with modifiers applied, falling back to 1.0 on NaN,
            // infinity or any exception.
            double v = p.func_233637_b_(ZazaEntityAttributes.SIZE);
            return (Double.isNaN(v) || Double.isInfinite(v)) ? 1.0D : v;
        }
        catch (Throwable t)
        {
            return 1.0D;
        }
    }

    private static void refreshIfSizeChanged(ServerPlayerEntity sp)
    {
        if (!hasSize(sp)) return;
        ModifiableAttributeInstance inst = sp.func_110148_a(ZazaEntityAttributes.SIZE);
        if (inst == null) return;

        double effective = getEffectiveSize(sp);

        //Read mod data
        CompoundNBT root = sp.getPersistentData();
        // A missing compound is replaced by a fresh one, which is stored back into the root only
        // if a refresh happens.
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();

        // A missing key reads as -9999, so any real size differs by far more than the threshold;
        // for example, |1.0 − (−9999)| = 10000 triggers a refresh.
        double last = zaza.func_74764_b(TAG_LAST_DIM_SIZE) ? zaza.func_74769_h(TAG_LAST_DIM_SIZE) : -9999.0D;

        // Changes of 0.02 or less are ignored: moving from 1.00 to 1.01 sends nothing, while
        // moving to 1.03 refreshes and stores 1.03.
        if (Math.abs(effective - last) > 0.02D)
        {
            sp.func_213323_x_();

            //Inform clients of forced dimension change & refresh properties
            ZazaNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sp),
                    new ZaZaForceDimensionsPacket(sp.func_145782_y())
            );

            sp.field_71135_a.func_147359_a(new SEntityPropertiesPacket(sp.func_145782_y(), java.util.Collections.singleton(inst)));

            zaza.func_74780_a(TAG_LAST_DIM_SIZE, effective);
            root.func_218657_a(TAG_ROOT, zaza);
        }
    }

    private static void handleSizeTransition(ServerPlayerEntity sp)
    {
        if (!hasSize(sp)) return;

        //Read our mod data
        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();

        // Because of the guard above, nowSized is true here. So applySize runs once while the
        // stored flag is false, and the flag is then saved as true.
        boolean nowSized = hasSize(sp);
        boolean wasSized = zaza.func_74767_n(TAG_WAS_SIZED);

        if (nowSized && !wasSized)
            applySize(sp);

        if (wasSized != nowSized) {
            zaza.func_74757_a(TAG_WAS_SIZED, nowSized);
            root.func_218657_a(TAG_ROOT, zaza);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e)
    {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        if (!hasSize(e.getPlayer())) return;

        // Copies the persisted size from the old entity to the new one, so later applySize calls
        // on the new player restore it.
        double oldSize = ZaZaSizeUtil.getPersistedSize(e.getOriginal(), 1.0D);
        ZaZaSizeUtil.setPersistedSize(e.getPlayer(), oldSize);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e)
    {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;

        // applySize runs both before and after the sentinel reset; the second call acts only if
        // the base value still differs from the persisted size.
        applySize(sp);

        //Reset stored last dimension size so the next periodic check refreshes
        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        // Setting -9999 makes the next four-tick check in refreshIfSizeChanged resend dimensions
        // and attributes regardless of the current size.
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0D);
        root.func_218657_a(TAG_ROOT, zaza);

        applySize(sp);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e)
    {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;

        applySize(sp);

        //Reset stored last dimension size so the next periodic check refreshes
        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0D);
        root.func_218657_a(TAG_ROOT, zaza);
    }

    @SubscribeEvent
    public static void onChangeDim(PlayerEvent.PlayerChangedDimensionEvent e)
    {
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity sp = (ServerPlayerEntity) e.getPlayer();
        if (!hasSize(sp)) return;

        applySize(sp);

        //Reset stored last dimension size so the next periodic check refreshes
        CompoundNBT root = sp.getPersistentData();
        CompoundNBT zaza = root.func_74764_b(TAG_ROOT) ? root.func_74775_l(TAG_ROOT) : new CompoundNBT();
        zaza.func_74780_a(TAG_LAST_DIM_SIZE, -9999.0D);
        root.func_218657_a(TAG_ROOT, zaza);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking e)
    {
        if (!(e.getTarget() instanceof PlayerEntity)) return;
        if (!(e.getPlayer() instanceof ServerPlayerEntity)) return;

        PlayerEntity target = (PlayerEntity) e.getTarget();
        ServerPlayerEntity watcher = (ServerPlayerEntity) e.getPlayer();

        //Check size attribute
        if (!hasSizeAttribute(target)) return;

        //Apply size
        applySize(target);

        //Sync size
        syncSizeToWatcher(target, watcher);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e)
    {
        // Runs once per tick, in the END phase, and only on the server.
        if (e.phase != TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) e.player;
        if (!hasSize(sp)) return;

        //Edge transition safety net
        handleSizeTransition(sp);

        //Periodically check for size change
        if ((sp.field_70173_aa % 4) == 0)
            refreshIfSizeChanged(sp);
    }
}
