/*
 * Runs last on attack and hurt events, including cancelled ones, and reverses any cancellation for
 * a qualifying pair. A pair qualifies when both are CreatureEntity instances,
 * CrewOnlyTargetGoal.shouldTargetStatic lets each target the other, and their crew ids are
 * non-null and different. For such a pair it sets the victim's func_70604_c to the attacker, and
 * at the attack stage it also points a mob attacker at the victim. Because it runs at LOWEST
 * priority, it overrides cancellation by any earlier listener for that pair.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

import net.fensania.zazaaddon.entities.mobs.goals.target.CrewOnlyTargetGoal;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CrewFriendlyFireBypass {

    private CrewFriendlyFireBypass() {}

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onLivingAttack(LivingAttackEvent e) {
        LivingEntity target = e.getEntityLiving();
        LivingEntity attacker = resolveAttacker(e.getSource().func_76346_g(), e.getSource().func_76364_f());
        if (attacker == null) return;

        if (!shouldBypassFriendly(target, attacker)) return;

        // If something canceled the attack earlier, un-cancel it for this pair.
        if (e.isCanceled()) e.setCanceled(false);

        // Let the mobs "see" each other as valid targets and fight.
        target.func_70604_c(attacker);
        // At the attack stage a mob attacker is retargeted only if its func_70638_az() is not
        // already the victim; the hurt stage skips this step.
        if (attacker instanceof MobEntity) {
            MobEntity mob = (MobEntity) attacker;
            if (mob.func_70638_az() != target) mob.func_70624_b(target);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onLivingHurt(LivingHurtEvent e) {
        LivingEntity target = e.getEntityLiving();
        LivingEntity attacker = resolveAttacker(e.getSource().func_76346_g(), e.getSource().func_76364_f());
        if (attacker == null) return;

        if (!shouldBypassFriendly(target, attacker)) return;

        if (e.isCanceled()) e.setCanceled(false);
        target.func_70604_c(attacker);
    }

    /**
     * Checks the causing entity, then the direct entity if it is living, then a projectile's
     * owner. Any other source, including one with no entity, gives null, and both handlers then
     * leave the event alone.
     */
    private static LivingEntity resolveAttacker(Entity src, Entity direct) {
        if (src instanceof LivingEntity) return (LivingEntity) src;
        if (direct instanceof LivingEntity) return (LivingEntity) direct;

        if (direct instanceof ProjectileEntity) {
            Entity owner = ((ProjectileEntity) direct).func_234616_v_();
            if (owner instanceof LivingEntity) return (LivingEntity) owner;
        }
        return null;
    }

    /**
     * The test is symmetric. For example, two creatures with the same crew id, or a pair where
     * either has no crew id, return false, and the event is left as it is.
     */
    private static boolean shouldBypassFriendly(LivingEntity a, LivingEntity b) {
        // Both must be creatures
        CreatureEntity ac = (a instanceof CreatureEntity) ? (CreatureEntity) a : null;
        CreatureEntity bc = (b instanceof CreatureEntity) ? (CreatureEntity) b : null;
        if (ac == null || bc == null) return false;

        // Each must accept the other as a target
        if (!CrewOnlyTargetGoal.shouldTargetStatic(ac, b)) return false;
        if (!CrewOnlyTargetGoal.shouldTargetStatic(bc, a)) return false;

        // Crew ids must both exist and be different (no self / same-crew)
        UUID ca = CrewOnlyTargetGoal.getCrewId(a);
        UUID cb = CrewOnlyTargetGoal.getCrewId(b);
        return ca != null && cb != null && !ca.equals(cb);
    }
}
