/*
 * Keeps a weak set of BlackBeardBossEntity instances that join a world whose func_201670_d() is
 * false, and strips MOVEMENT_BLOCKED from them at the end of each matching world tick. The damage
 * handlers do not use that set: damage to any such boss whose source id equals "too_much_gravity",
 * ignoring case, is cancelled at the attack stage and is cancelled and zeroed at the hurt stage.
 * Only onJoin adds to the set, so onWorldTick never clears a boss that onJoin did not see.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.entities.mobs.bosses.BlackBeardBossEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DarknessImmunityEvents {
    private DarknessImmunityEvents() {}

    /**
     * Backed by a WeakHashMap, so the set never keeps a boss alive: an entry drops out once the
     * entity is no longer referenced elsewhere and has been collected.
     */
    private static final Set<BlackBeardBossEntity> BOSSES = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent
    public static void onJoin(EntityJoinWorldEvent e) {
        if (e.getEntity() instanceof BlackBeardBossEntity && !e.getWorld().func_201670_d()) {
            BOSSES.add((BlackBeardBossEntity) e.getEntity());
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent e) {
        if (!(e.getEntityLiving() instanceof BlackBeardBossEntity)) return;

        DamageSource src = e.getSource();
        if (isDarknessGravity(src) && e.isCancelable()) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntityLiving() instanceof BlackBeardBossEntity)) return;

        DamageSource src = e.getSource();
        if (isDarknessGravity(src)) {
            if (e.isCancelable()) {
                e.setCanceled(true);
            }
            // The amount is zeroed as well as cancelled, so the hit stays harmless even if a later
            // listener with receiveCanceled un-cancels the event, as CrewFriendlyFireBypass does
            // at LOWEST priority.
            e.setAmount(0.0f);
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.world.func_201670_d()) return;

        for (BlackBeardBossEntity bb : BOSSES) {
            // Each world's tick handles only the bosses in that world, so a boss is processed once
            // per tick of its own world. Entries that fail func_70089_S() are skipped but stay in
            // the set.
            if (bb.func_130014_f_() != e.world || !bb.func_70089_S()) continue;
            EffectInstance inst = bb.func_70660_b(ModEffects.MOVEMENT_BLOCKED.get());
            if (inst != null) {
                bb.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());
            }
        }
    }

    private static boolean isDarknessGravity(DamageSource src) {
        if (src == null) return false;
        String id = src.func_76355_l();
        return id != null && id.equalsIgnoreCase("too_much_gravity");
    }
}
