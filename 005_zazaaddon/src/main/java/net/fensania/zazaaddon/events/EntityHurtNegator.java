/*
 * Cancels player-versus-player hits on the server when the two players' doriki values are too far
 * apart, as set by the common config. Both handlers run at highest priority and follow the same
 * path: find the real attacker with resolveAttacker, then ask shouldBlock for a verdict. The
 * damage handler also sets the amount to zero before cancelling. Victims or attackers that are not
 * players are never blocked.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class EntityHurtNegator {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {

        if (!ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.get()) {
            return;
        }

        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        LivingEntity victim = event.getEntityLiving();

        Entity attacker = resolveAttacker(event.getSource());

        // A null attacker also fails this test, so damage with no entity behind it is never
        // blocked.
        if (!(attacker instanceof LivingEntity)) return;

        if (shouldBlock(victim, (LivingEntity) attacker)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {

        if (!ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.get()) {
            return;
        }

        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        LivingEntity victim = event.getEntityLiving();

        Entity attacker = resolveAttacker(event.getSource());

        if (!(attacker instanceof LivingEntity)) return;

        if (shouldBlock(victim, (LivingEntity) attacker)) {
            // The amount is zeroed as well as cancelled, so anything that still reads this event
            // sees no damage.
            event.setAmount(0);
            event.setCanceled(true);
        }
    }

    /**
     * Tries the source's first entity getter, falls back to the second, then swaps a projectile
     * for the result of its owner call; callers treat a non-living or null result as no attacker.
     */
    private static Entity resolveAttacker(DamageSource source) {

        Entity attacker = source.func_76346_g();

        if (attacker == null) {
            attacker = source.func_76364_f();
        }

        if (attacker instanceof ProjectileEntity) {
            attacker = ((ProjectileEntity) attacker).func_234616_v_();
        }

        return attacker;
    }

    private static boolean shouldBlock(LivingEntity victim, LivingEntity attacker) {

        if (!(victim instanceof PlayerEntity)) return false;
        if (!(attacker instanceof PlayerEntity)) return false;

        IEntityStats victimStats = EntityStatsCapability.get(victim);
        IEntityStats attackerStats = EntityStatsCapability.get(attacker);

        // Without stats on either side there is nothing to compare, so the hit is allowed.
        if (victimStats == null || attackerStats == null) {
            return false;
        }

        double victimDoriki = victimStats.getDoriki();
        double attackerDoriki = attackerStats.getDoriki();

        boolean protectZero = ZaZaCommonConfig.PROTECT_ZERO_DORIKI.get();

        // Two zero-doriki players can always fight each other, even with PROTECT_ZERO_DORIKI on.
        if (victimDoriki == 0 && attackerDoriki == 0) {
            return false;
        }

        // With this option on, a zero-doriki player can neither hit nor be hit by a player who has
        // doriki.
        if (protectZero && (victimDoriki == 0 || attackerDoriki == 0)) {
            return true;
        }

        double higher = Math.max(victimDoriki, attackerDoriki);
        double lower = Math.min(victimDoriki, attackerDoriki);

        double ratio = ZaZaCommonConfig.DORIKI_RATIO.get();
        double minDiff = ZaZaCommonConfig.DORIKI_MIN_DIFFERENCE.get();

        // Both tests must pass. With ratio 2 and minDiff 500, 3000 against 1000 is blocked (3000 >
        // 2000 and the gap is 2000), but 1500 against 1000 is allowed (1500 is not above 2000). If
        // one side is 0 and the option is off, lower * ratio is 0, so only minDiff decides.
        return higher > lower * ratio && (higher - lower) >= minDiff;
    }
}
