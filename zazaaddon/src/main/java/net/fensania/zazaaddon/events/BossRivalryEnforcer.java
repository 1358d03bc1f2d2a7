/*
 * Makes four world boss types fight each other on the server. Each world tick, every live listed
 * boss that isn't already targeting a listed boss picks the nearest boss of a different listed
 * type within range. Two damage listeners run at the lowest priority and also receive cancelled
 * events. When both victim and attacker are listed bosses, they undo an earlier cancellation and
 * point the victim's revenge target at the attacker.
 */
package net.fensania.zazaaddon.events;

import java.util.Arrays;
import java.util.List;

import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossRivalryEnforcer {

    private BossRivalryEnforcer() {}

    private static final double SEEK_RADIUS = 64.0D;

    /**
     * This list decides both who seeks rivals and who counts as one. A boss is never matched with
     * another of its own listed type, because the search skips that class.
     */
    private static final List<Class<? extends LivingEntity>> RIVAL_TYPES = Arrays.asList(
            WhitebeardBossEntity.class,
            DoflamingoBossEntity.class,
            KaidoBossEntity.class,
            BlackBeardBossEntity.class
    );

    // ------------------------------------------------------------------------
    // AI: Make any of the boss core types seek out another of these boss types
    // ------------------------------------------------------------------------

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (e.world.func_201670_d()) return;

        // The loop runs once per type, so the world's entity list is walked four times every tick.
        for (Class<? extends LivingEntity> type : RIVAL_TYPES) {
            for (Entity le : ((ServerWorld) e.world).func_241136_z_()) {
                // Only mobs have an attack target to set, hence the MobEntity check alongside the
                // type check.
                if (!type.isInstance(le) || !(le instanceof MobEntity)) continue;
                MobEntity self = (MobEntity) le;
                if (!self.func_70089_S()) continue;

                LivingEntity current = self.func_70638_az();
                // Any listed boss as the current target counts as settled and skips the search,
                // including a target set by onAttack.
                if (isRival(current)) continue;

                // The search area is the bounding box grown by 64 on each side, a box rather than
                // a sphere.
                AxisAlignedBB box = self.func_174813_aQ().func_186662_g(SEEK_RADIUS);
                LivingEntity best = null;
                double bestDist2 = Double.MAX_VALUE;

                for (Class<? extends LivingEntity> otherType : RIVAL_TYPES) {
                    if (otherType == type) continue;
                    // Candidates from all the other types compete in one nearest-wins comparison
                    // by squared distance.
                    for (LivingEntity cand : e.world.func_175647_a(otherType, box, EntityPredicates.field_233583_f_)) {
                        if (cand == self || !cand.func_70089_S()) continue;
                        double d2 = self.func_70068_e(cand);
                        if (d2 < bestDist2) {
                            best = cand;
                            bestDist2 = d2;
                        }
                    }
                }
                if (best != null) {
                    // Set as both attack target and revenge target
                    self.func_70624_b(best);
                    self.func_70604_c(best);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Hits between rivals: un-cancel the event and set aggro
    // ------------------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onAttack(LivingAttackEvent e) {
        LivingEntity target = e.getEntityLiving();
        Entity src = e.getSource().func_76346_g();
        Entity direct = e.getSource().func_76364_f();
        // The attacker is the source's first entity when that is living, otherwise its direct
        // entity. If neither is living, the hit is left alone.
        LivingEntity attacker = toLiving(src);
        if (attacker == null) attacker = toLiving(direct);
        if (attacker == null) return;

        if (isRival(target) && isRival(attacker)) {
            // Cancellation is undone only for rival-to-rival hits. Any other hit keeps whatever
            // earlier listeners decided.
            if (e.isCanceled()) e.setCanceled(false);
            target.func_70604_c(attacker);
            if (attacker instanceof MobEntity) {
                MobEntity m = (MobEntity) attacker;
                // Pointing the attacker at its victim keeps the pair locked together, since the
                // tick search skips any mob already targeting a listed boss.
                if (m.func_70638_az() != target) m.func_70624_b(target);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onHurt(LivingHurtEvent e) {
        LivingEntity target = e.getEntityLiving();
        Entity src = e.getSource().func_76346_g();
        Entity direct = e.getSource().func_76364_f();
        LivingEntity attacker = toLiving(src);
        if (attacker == null) attacker = toLiving(direct);
        if (attacker == null) return;

        // Unlike onAttack, only the victim's revenge target changes here, and the attacker's
        // target is left as is.
        if (isRival(target) && isRival(attacker)) {
            if (e.isCanceled()) e.setCanceled(false);
            target.func_70604_c(attacker);
        }
    }

    /**
     * Null and non-living entities are not rivals. Any instance of a listed class, subclasses
     * included, is.
     */
    private static boolean isRival(Entity e) {
        if (!(e instanceof LivingEntity)) return false;
        for (Class<? extends LivingEntity> c : RIVAL_TYPES) if (c.isInstance(e)) return true;
        return false;
    }

    private static LivingEntity toLiving(Entity e) {
        return e instanceof LivingEntity ? (LivingEntity) e : null;
    }
}
