/*
 * Stops player-on-player hits at two stages, LivingAttackEvent and LivingDamageEvent, both at
 * HIGHEST priority, whenever shouldBlock finds the Doriki gap between the two players too large.
 * Both handlers resolve the attacker the same way, replacing a projectile with its owner. Each
 * side's Doriki is looked up in DorikiCache, keyed by the player's func_110124_au value. The
 * decision uses only the two cached values and three config entries. A non-player on either side
 * is never blocked here.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.data.DorikiCache;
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

/**
 * Prevents damage to a player from another player if Doriki difference is too large.
 * Fully config-driven:
 *  - ratio
 *  - min difference
 *  - protect-zero-doriki (0 = cannot hurt/be hurt)
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class EntityHurtNegator {

    /**
     * Cancelling at this stage stops the hit before it deals damage. ENABLE_DORIKI_PROTECTION is
     * checked first, so when it is off neither handler does any work.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.get()) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        LivingEntity victim = event.getEntityLiving();
        Entity attacker = resolveAttacker(event.getSource());

        if (!(victim instanceof PlayerEntity)) return;
        if (!(attacker instanceof PlayerEntity)) return;

        if (shouldBlock((PlayerEntity) victim, (PlayerEntity) attacker)) {
            event.setCanceled(true);
        }
    }

    /**
     * Repeats the same test at the damage stage, zeroing the amount and cancelling, so a hit that
     * got past the attack-stage check is still stopped.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!ZaZaCommonConfig.ENABLE_DORIKI_PROTECTION.get()) return;
        if (event.getEntityLiving().field_70170_p.field_72995_K) return;

        LivingEntity victim = event.getEntityLiving();
        Entity attacker = resolveAttacker(event.getSource());

        if (!(victim instanceof PlayerEntity)) return;
        if (!(attacker instanceof PlayerEntity)) return;

        if (shouldBlock((PlayerEntity) victim, (PlayerEntity) attacker)) {
            event.setAmount(0);
            event.setCanceled(true);
        }
    }

    /* ----------------------------------------------------
       Resolve attacker robustly
    ---------------------------------------------------- */
    private static Entity resolveAttacker(DamageSource source) {
        // func_76346_g is preferred, and func_76364_f is used only when it is null. A
        // ProjectileEntity from either is replaced by its owner, and a null or non-player owner
        // then fails the callers' PlayerEntity checks.
        Entity attacker = source.func_76346_g();

        if (attacker == null) {
            attacker = source.func_76364_f();
        }

        if (attacker instanceof ProjectileEntity) {
            attacker = ((ProjectileEntity) attacker).func_234616_v_();
        }

        return attacker;
    }

    /* ----------------------------------------------------
       Final decision logic — config based
    ---------------------------------------------------- */
    private static boolean shouldBlock(PlayerEntity victim, PlayerEntity attacker) {

        // The outcome depends on whatever the cache last held for each player, not on live stats.
        double victimDoriki = DorikiCache.get(victim.func_110124_au());
        double attackerDoriki = DorikiCache.get(attacker.func_110124_au());

        // Zero-Doriki protection — can block 0 vs X or X vs 0
        boolean protectZero = ZaZaCommonConfig.PROTECT_ZERO_DORIKI.get();

        // Two zero-Doriki players can always fight each other, even with protectZero on.
        if (victimDoriki == 0 && attackerDoriki == 0) {
            return false; // 0 vs 0 → allowed
        }

        // With protectZero on, a pair where exactly one side is 0 is blocked regardless of ratio
        // or gap. With it off, such a pair goes on to the ratio test, where lower * ratio is 0, so
        // only minDiff decides.
        if (protectZero && (victimDoriki == 0 || attackerDoriki == 0)) {
            return true; // 0 DORIKI can’t hurt or be hurt
        }

        double higher = Math.max(victimDoriki, attackerDoriki);
        double lower  = Math.min(victimDoriki, attackerDoriki);

        // Example with ratio 2 and minDiff 100: 500 vs 200 is blocked (500 > 400 and the gap is
        // 300); 500 vs 300 is allowed (500 is not above 600); 120 vs 50 is allowed (the gap of 70
        // is under 100).
        double ratio = ZaZaCommonConfig.DORIKI_RATIO.get();
        double minDiff = ZaZaCommonConfig.DORIKI_MIN_DIFFERENCE.get();

        // Only block when BOTH conditions are met.
        return (higher > lower * ratio) && (higher - lower) >= minDiff;
    }
}
