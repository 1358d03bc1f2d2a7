package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Listens on the Forge bus. Only the boss type is affected; every other entity takes gravity
 * damage normally.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DarknessImmunityEvents {

    private DarknessImmunityEvents() {}

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent e) {
        if (!(e.getEntityLiving() instanceof BlackBeardBossEntity)) return;

        DamageSource src = e.getSource();
        // Cancelling here stops the hit at the attack stage. onHurt repeats the same check so the
        // amount is also zeroed at the hurt stage.
        if (isDarknessGravity(src) && e.isCancelable()) {
            e.setCanceled(true); // block damage/knockback
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntityLiving() instanceof BlackBeardBossEntity)) return;

        DamageSource src = e.getSource();
        if (isDarknessGravity(src)) {
            if (e.isCancelable()) e.setCanceled(true);
            e.setAmount(0f);
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent e) {
        // Runs once per world tick, in the END phase only, and skips client-side worlds.
        if (e.phase != TickEvent.Phase.END || e.world.func_201670_d()) return;

        for (Entity ent : ((ServerWorld) e.world).func_241136_z_()) {
            if (!(ent instanceof BlackBeardBossEntity)) continue;
            BlackBeardBossEntity bb = (BlackBeardBossEntity) ent;
            // Any MOVEMENT_BLOCKED effect found on a boss is stripped every tick, so it can never
            // hold the boss in place.
            EffectInstance inst = bb.func_70660_b((Effect)(Object) ModEffects.MOVEMENT_BLOCKED.get());
            if (inst != null) {
                bb.func_195063_d((Effect)(Object) ModEffects.MOVEMENT_BLOCKED.get());
            }
        }
    }

    private static boolean isDarknessGravity(DamageSource src) {
        // A null source, or a null id, never counts as gravity damage.
        if (src == null) return false;

        String id = src.func_76355_l();
        return id != null && id.equalsIgnoreCase("too_much_gravity");
    }
}
