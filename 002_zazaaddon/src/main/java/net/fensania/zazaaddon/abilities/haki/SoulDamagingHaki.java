/*
 * Runs a continuous haki ability that, while active on the server, gives the SoulDamage effect to
 * each entity its holder hits. A use triggers the continuous component. onStart charges 50
 * overuse, checks HakiHelper.canEnableHaki, stores the holder's func_110124_au() value in ownerId
 * and registers the inner DamageHook on the Forge event bus. onTick adds 10 overuse every 20 ticks
 * of continue time and stops the ability once haki can no longer be enabled. onEnd starts the
 * cooldown, unregisters the hook and clears ownerId. The hook reads ownerId and the continuous
 * state from the enclosing instance.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.lang.reflect.Method;
import java.util.UUID;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

/**
 * Soul-Damaging Haki
 * - Continuous Haki ability: pays an upfront haki overuse cost on start,
 *   drains once per second while active, cooldown on end.
 * - While active: every hit you deal (directly or through an owned projectile)
 *   applies the "Soul Damage" mob effect.
 * - Entity-only; no block hooks, no terrain effects.
 */
public class SoulDamagingHaki extends Ability {

    // ---------- Tunables ----------
    private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/soul_damage.png");

    // Hold time passed to the continuous component
    private static final int HOLD_TIME = 1_000;

    /**
     * Passed as a float both to the tooltip in the builder and to startCooldown in onEnd, so the
     * cooldown shown and the cooldown applied stay equal.
     */
    private static final int COOLDOWN = 2;

    // Upfront and drain costs
    private static final int OVERUSE_ON_START = 50;
    /**
     * Added each time the continue time reaches a multiple of 20 ticks, which is 10 overuse per
     * second at 20 ticks per second; after 5 seconds that totals 50, the same as the start cost.
     */
    private static final int OVERUSE_PER_SEC = 10;

    // Soul damage mob effect (duration in TICKS, amplifier 0-based)
    private static final int SOUL_DURATION_T = 150; // 7.5s
    private static final int SOUL_AMPLIFIER  = 0;

    /**
     * Registered under the soul_damaging_haki key with a null second pair element, then attached
     * to INSTANCE by addDescriptionLine in the static block.
     */
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "soul_damaging_haki",
            (Pair)ImmutablePair.of(
                    "For a short time, every hit you deal inflicts your Soul Damage debuff. "
                            + "Costs a chunk of Haki to invoke, then a steady drain while active.",
                    (Object)null));

    public static final AbilityCore<SoulDamagingHaki> INSTANCE;

    static {
        // Built once at class load; SoulDamagingHaki::new is the factory the core is given for
        // instances, and canUnlock is the check it uses for unlocking.
        INSTANCE = new AbilityCore.Builder(
                        "Soul-Damaging Haki",
                        AbilityCategory.HAKI,
                        SoulDamagingHaki::new)
                .setIcon(ICON)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip((float)COOLDOWN))
                .setUnlockCheck(SoulDamagingHaki::canUnlock)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build();
    }

    /**
     * The start, tick and end callbacks are all wired through this component, and its
     * isContinuous() state is also what DamageHook checks before applying the effect.
     */
    private final ContinuousComponent continuous =
            (new ContinuousComponent(this, true))
                    .addStartEvent(this::onStart)     // enable + register hook
                    .addTickEvent(this::onTick)       // per-sec drain
                    .addEndEvent(this::onEnd);        // unregister hook + cooldown

    private final CooldownComponent cooldown = new CooldownComponent(this);

    // Runtime state
    private UUID ownerId = null;
    /**
     * One hook object per ability instance; the same reference is registered in onStart and
     * unregistered in onEnd.
     */
    private final DamageHook hook = new DamageHook();

    public SoulDamagingHaki(AbilityCore<SoulDamagingHaki> core) {
        super(core);
        this.isNew = true;

        // Expose both components to the ability system
        this.addComponents(new AbilityComponent[]{ this.continuous, this.cooldown });

        // Invocability & continuity
        this.addCanUseCheck(HakiHelper::canEnableHaki);
        this.addUseEvent((entity, ability) -> {
            // HOLD_TIME is passed as a float; the costs, the hook registration and the cooldown
            // are handled in the start, tick and end events wired on continuous.
            this.continuous.triggerContinuity(entity, (float)HOLD_TIME);
        });

        this.setDisplayIcon(ICON);
    }

    // ====== Continuous callbacks ======

    private void onStart(LivingEntity entity, IAbility ability) {
        // Every callback here and the hook return early when field_72995_K is set, so costs, hook
        // registration and the effect are only handled when it is false.
        if (entity.field_70170_p.field_72995_K) return;

        // Upfront cost & prereq
        IHakiData haki = HakiDataCapability.get(entity);
        if (haki != null) {
            // The 50 overuse is charged before the check below, so a start that the check then
            // refuses still pays it.
            haki.alterHakiOveruse(OVERUSE_ON_START);
        }
        if (!HakiHelper.canEnableHaki(entity)) {
            // Stopping here returns before ownerId is set and before the hook is registered.
            this.continuous.stopContinuity(entity);
            return;
        }

        // Remember owner and register global hook
        this.ownerId = entity.func_110124_au();
        // Registered only after ownerId is set, so the owner check in the hook has a value to
        // compare against for this activation.
        MinecraftForge.EVENT_BUS.register(this.hook);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        // once per second: drain a bit; end if haki can no longer be enabled
        int t = (int)this.continuous.getContinueTime();
        if (t % 20 == 0) {
            IHakiData userHaki = HakiDataCapability.get(entity);
            if (userHaki != null) {
                userHaki.alterHakiOveruse(OVERUSE_PER_SEC);
            }
            // Checked after the drain, so the 10 just added can be what makes haki unusable and
            // ends the ability.
            if (!HakiHelper.canEnableHaki(entity)) {
                this.continuous.stopContinuity(entity);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) return;

        // Start cooldown
        this.cooldown.startCooldown(entity, (float)COOLDOWN);

        // Unregister hook (safe)
        try { MinecraftForge.EVENT_BUS.unregister(this.hook); } catch (Throwable ignored) {}
        // Cleared after unregistering; a hook call that still arrives with ownerId null returns
        // without applying the effect.
        this.ownerId = null;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity player) {
        // The same icon is returned whatever player is passed.
        return ICON;
    }

    /**
     * Returns false when the config mode is LOCKED or when stats or haki data are missing.
     * Otherwise the holder needs doriki strictly above 7000 and busoshoku exp of at least 90: 7000
     * doriki fails, while 7001 doriki with 90.0 exp passes.
     */
    private static boolean canUnlock(LivingEntity user) {
        ZaZaCommonConfig.SoulHakiUnlockMode mode =
                (ZaZaCommonConfig.SoulHakiUnlockMode) ZaZaCommonConfig.SOUL_HAKI_UNLOCK_MODE.get();
        if (mode == ZaZaCommonConfig.SoulHakiUnlockMode.LOCKED) return false;

        IEntityStats stats = EntityStatsCapability.get(user);
        IHakiData    haki  = HakiDataCapability.get(user);
        if (stats == null || haki == null) return false;

        boolean hasDoriki   = stats.getDoriki() > 7000;
        boolean hasHakiExp  = haki.getBusoshokuHakiExp() >= 90.0F;

        return hasDoriki && hasHakiExp;
    }

    // ===== Global damage hook, applies the soul effect =====
    private class DamageHook {
        /**
         * Starts far in the past so the first hit always passes the per-tick check: with now = 0,
         * 0 - (-1000) = 1000 is not below 1.
         */
        private long lastProcTick = -1000L;

        @SubscribeEvent
        public void onAttack(LivingAttackEvent evt) {
            LivingEntity target = evt.getEntityLiving();
            if (target == null) return;
            if (target.field_70170_p.field_72995_K) return; // server only

            // Who is attacking?
            LivingEntity attacker = this.resolveAttacker(evt.getSource());
            if (attacker == null) return;

            // Only apply when the ability is owned by this attacker and continuous
            if (ownerId == null || !ownerId.equals(attacker.func_110124_au())) return;
            if (!continuous.isContinuous()) return;
            // Skips hits where the resolved attacker is also the target.
            if (target == attacker) return;

            // At most 1 proc per server tick (shared across all targets)
            long now = target.field_70170_p.func_82737_E();
            // One lastProcTick serves the whole hook, not each target. If two targets are hit in
            // tick 500, the first sets it to 500; the second then sees 500 - 500 = 0, which is
            // below 1, and gets no effect.
            if (now - this.lastProcTick < 1L) return;
            // Recorded before the effect is applied, so the tick counts as used even when
            // SoulDamage.get() returns null below.
            this.lastProcTick = now;

            // Apply the Soul Damage mob effect (no terrain changes)
            if (ZazaEffects.SoulDamage.get() != null) {
                // Built with duration 150, amplifier 0, ambient false and particles shown; when
                // the supplier returns null, nothing is applied.
                target.func_195064_c(new EffectInstance(
                        (Effect)(Object)ZazaEffects.SoulDamage.get(),
                        SOUL_DURATION_T,
                        SOUL_AMPLIFIER,
                        false,
                        true
                ));
            }
        }

        /** Try to unwrap a meaningful attacking LivingEntity from various sources. */
        private LivingEntity resolveAttacker(DamageSource src) {
            if (src == null) return null;

            // Checked in order, func_76346_g first and then func_76364_f; the first one that is a
            // LivingEntity is returned.
            if (src.func_76346_g() instanceof LivingEntity) {
                return (LivingEntity) src.func_76346_g();
            }
            if (src.func_76364_f() instanceof LivingEntity) {
                return (LivingEntity) src.func_76364_f();
            }
            // Reached only when neither is a LivingEntity; the func_76364_f entity is then probed
            // by reflection.
            Entity direct = src.func_76364_f(); // e.g., projectile
            if (direct != null) {
                try {
                    // getMethod finds only public methods, and a missing name throws
                    // NoSuchMethodException, which is swallowed so the next name is tried. The
                    // order is getOwner, getShooter, getThrower, and the first result that is a
                    // LivingEntity is used.
                    Method m = direct.getClass().getMethod("getOwner");
                    Object owner = m.invoke(direct);
                    if (owner instanceof LivingEntity) return (LivingEntity) owner;
                } catch (Throwable ignored) {}
                try {
                    Method m = direct.getClass().getMethod("getShooter");
                    Object owner = m.invoke(direct);
                    if (owner instanceof LivingEntity) return (LivingEntity) owner;
                } catch (Throwable ignored) {}
                try {
                    Method m = direct.getClass().getMethod("getThrower");
                    Object owner = m.invoke(direct);
                    if (owner instanceof LivingEntity) return (LivingEntity) owner;
                } catch (Throwable ignored) {}
            }
            // A null result makes onAttack return without an effect, for example for damage with
            // no entity behind it.
            return null;
        }
    }
}
