/*
 * Gives melee hits with two syringe weapons a status effect on targets that already carry the
 * NegativeVitals effect: the red syringe applies Doku Poison for 160 ticks and the green one
 * applies Dizzy for 120 ticks. A per-attacker cooldown, kept in a static map of each attacker's
 * last successful proc time, limits this to once every 400 ticks.
 */
package net.fensania.zazaaddon.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public final class DoctorVitalAttacksEvent {

    // Durations (ticks)
    private static final int DURATION_DOKU  = 4 * 40; // 160 ticks (Doku Poison)
    private static final int DURATION_DIZZY = 3 * 40; // 120 ticks (Dizzy)

    // Per-attacker cooldown to avoid spam (ticks)
    private static final long PROC_COOLDOWN_TICKS = 20L * 20L; // 400 ticks = 20s

    /**
     * Keyed by attacker UUID and holding the game time of that attacker's last successful proc;
     * written only when an effect was handled.
     */
    private static final Map<UUID, Long> LAST_PROC = new HashMap<>();

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent e) {
        if (e.getEntityLiving().field_70170_p.field_72995_K) return;

        // Only melee proc; ignore projectiles etc.
        if (e.getSource().func_76352_a()) return;

        // Only hits whose causing entity is living count, since the cooldown and weapon check need
        // a living attacker.
        Entity src = e.getSource().func_76346_g();
        if (!(src instanceof LivingEntity)) return;

        LivingEntity attacker = (LivingEntity) src;
        LivingEntity target = e.getEntityLiving();

        // Targets must have NegativeVitals to trigger any of these effects
        Effect negativeVitals = ZazaEffects.NegativeVitals.get();
        if (negativeVitals == null || !target.func_70644_a(negativeVitals)) return;

        ItemStack main = attacker.func_184614_ca();
        if (main.func_190926_b()) return;

        // Attacker cooldown check
        long now = attacker.field_70170_p.func_82737_E();
        UUID id = attacker.func_110124_au();
        // A missing entry defaults to -400, so the first proc passes: at game time 0, 0 - (-400) =
        // 400 is not below 400. A proc at tick 1000 then blocks further procs until tick 1400.
        long last = LAST_PROC.getOrDefault(id, -PROC_COOLDOWN_TICKS);
        if (now - last < PROC_COOLDOWN_TICKS) return;

        // Set once a branch handles the hit, so at most one syringe effect applies per hit.
        boolean applied = false;

        // 1) Syringe (Red) -> Doku Poison
        if (!applied && main.func_77973_b() == ModWeapons.SYRINGERED.get()) {
            Effect doku = ModEffects.DOKU_POISON.get();
            if (doku != null) {
                EffectInstance cur = target.func_70660_b(doku);
                // Only replaces a shorter instance: an existing effect with more than 160 ticks
                // left is kept, so a hit never shortens it.
                if (cur == null || cur.func_76459_b() < DURATION_DOKU) {
                    target.func_195064_c(new EffectInstance(doku, DURATION_DOKU, 0, false, true, true));
                }
                applied = true;
            }
        }

        // 2) Syringe (Green) -> Dizzy
        if (!applied && main.func_77973_b() == ModWeapons.SYRINGEGREEN.get()) {
            Effect dizzy = ModEffects.DIZZY.get();
            if (dizzy != null) {
                EffectInstance cur = target.func_70660_b(dizzy);
                if (cur == null || cur.func_76459_b() < DURATION_DIZZY) {
                    target.func_195064_c(new EffectInstance(dizzy, DURATION_DIZZY, 0, false, true, true));
                }
                applied = true;
            }
        }

        // The cooldown starts only when a syringe effect was handled; hits with other items never
        // use it up.
        if (applied) {
            LAST_PROC.put(id, now);
        }
    }

    private DoctorVitalAttacksEvent() {}
}
