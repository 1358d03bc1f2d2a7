/*
 * Makes every hit its user lands, while the ability is active, put the Soul Damage effect on the
 * target. Using the ability starts a continuous phase. onStart charges a lump of Haki overuse,
 * stores the user's UUID in ownerId and registers the inner DamageHook on the Forge event bus.
 * onTick adds more overuse every 20 ticks of continue time, and onEnd starts the cooldown,
 * unregisters the hook and clears ownerId. DamageHook reads ownerId and the continuous state of
 * its enclosing instance to decide which attack events count, so each ability instance drives its
 * own hook.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.lang.reflect.Method;
import java.util.UUID;

import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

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

public class SoulDamagingHaki extends Ability {

    private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/soul_damage.png");
    /**
     * Passed to triggerContinuity as the hold length of the continuous phase.
     */
    private static final int HOLD_TIME = 1000;
    private static final int COOLDOWN = 2;
    private static final int OVERUSE_ON_START = 20;
    /**
     * Added each time the continue time is a multiple of 20. Each such step also rechecks whether
     * Haki can stay enabled.
     */
    private static final int OVERUSE_PER_SEC = 10;
    /**
     * Duration in ticks of the Soul Damage effect. Amplifier 0 is the effect's first level. A
     * fresh instance is applied on every counted hit.
     */
    private static final int SOUL_DURATION_T = 150;
    private static final int SOUL_AMPLIFIER = 0;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "soul_damaging_haki",
            Pair.of("For a short time, every hit you deal inflicts your Soul Damage debuff. Costs a chunk of Haki to "
                    + "invoke, then a steady drain while active.", null));

    public static final AbilityCore<SoulDamagingHaki> INSTANCE = new AbilityCore.Builder<>("Soul-Damaging Haki",
            AbilityCategory.HAKI, SoulDamagingHaki::new)
            .setIcon(ICON)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN))
            .setUnlockCheck(SoulDamagingHaki::canUnlock)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build();

    /**
     * Its start, tick and end callbacks carry all the overuse, hook and cooldown logic of the
     * ability.
     */
    private final ContinuousComponent continuous = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final CooldownComponent cooldown = new CooldownComponent(this);

    /**
     * The user's UUID while the phase runs, null otherwise. DamageHook only accepts attackers
     * whose UUID equals it.
     */
    private UUID ownerId = null;
    /**
     * A single hook object per ability instance, so the register in onStart and the unregister in
     * onEnd act on the same listener.
     */
    private final DamageHook hook = new DamageHook();

    public SoulDamagingHaki(AbilityCore<SoulDamagingHaki> core) {
        super(core);
        this.isNew = true;

        this.addComponents(
                this.continuous,
                this.cooldown
        );

        this.addCanUseCheck(HakiHelper::canEnableHaki);
        this.addUseEvent((entity, ability) -> this.continuous.triggerContinuity(entity, HOLD_TIME));
        this.setDisplayIcon(ICON);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K)
            return;

        IHakiData haki = HakiDataCapability.get(entity);
        if (haki != null)
            haki.alterHakiOveruse(OVERUSE_ON_START);

        // The start cost is charged before this check. That cost alone can block Haki and stop the
        // phase before ownerId is set or the hook is registered.
        if (!HakiHelper.canEnableHaki(entity)) {
            this.continuous.stopContinuity(entity);
            return;
        }

        this.ownerId = entity.func_110124_au();
        MinecraftForge.EVENT_BUS.register(this.hook);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K)
            return;

        // Example: at a continue time of 40 the check below passes and 10 overuse is added. At 41
        // it is skipped.
        int t = (int) this.continuous.getContinueTime();

        if (t % 20 == 0) {
            IHakiData userHaki = HakiDataCapability.get(entity);
            if (userHaki != null)
                userHaki.alterHakiOveruse(OVERUSE_PER_SEC);

            if (!HakiHelper.canEnableHaki(entity)) {
                this.continuous.stopContinuity(entity);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K)
            return;

        this.cooldown.startCooldown(entity, COOLDOWN);
        // The unregister is wrapped so that any throwable from it cannot keep ownerId from being
        // cleared on the next line.
        try { MinecraftForge.EVENT_BUS.unregister(this.hook); } catch (Throwable ignored) {}
        this.ownerId = null;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity player) {
        return ICON;
    }

    /**
     * Returns false in LOCKED mode or when either capability is missing. Otherwise it needs doriki
     * strictly above 7000 and Busoshoku experience of at least 90. Example: doriki 7000 fails,
     * while 7001 with 90 experience passes.
     */
    private static boolean canUnlock(LivingEntity user) {
        ZaZaCommonConfig.SoulHakiUnlockMode mode = ZaZaCommonConfig.SOUL_HAKI_UNLOCK_MODE.get();
        if (mode == ZaZaCommonConfig.SoulHakiUnlockMode.LOCKED)
            return false;

        IEntityStats stats = EntityStatsCapability.get(user);
        IHakiData haki = HakiDataCapability.get(user);
        if (stats == null || haki == null)
            return false;

        boolean hasDoriki = stats.getDoriki() > 7000;
        boolean hasHakiExp = haki.getBusoshokuHakiExp() >= 90;

        return hasDoriki && hasHakiExp;
    }

    /**
     * Non-static so that it reads the enclosing instance's ownerId and continuous component.
     */
    private class DamageHook {

        /**
         * Starts at -1000 so the first event passes the one-tick check. Example: at world time
         * 500, 500 - (-1000) = 1500, which is not below 1.
         */
        private long lastProcTick = -1000L;

        @SubscribeEvent
        public void onAttack(LivingAttackEvent evt) {
            LivingEntity target = evt.getEntityLiving();
            if (target == null)
                return;

            if (target.field_70170_p.field_72995_K)
                return;

            LivingEntity attacker = resolveAttacker(evt.getSource());
            if (attacker == null)
                return;

            if (SoulDamagingHaki.this.ownerId == null || !SoulDamagingHaki.this.ownerId.equals(attacker.func_110124_au()))
                return;

            if (!SoulDamagingHaki.this.continuous.isContinuous())
                return;

            if (target == attacker)
                return;

            // The stamp is shared across all targets, so at most one application happens per game
            // tick. Example: two attack events at time 500 both pass the filters. The first sets
            // lastProcTick to 500, and the second sees 0 < 1 and returns.
            long now = target.field_70170_p.func_82737_E();
            if (now - this.lastProcTick < 1L) // 1 tick dedupe
                return;
            this.lastProcTick = now;

            if (ZazaEffects.SoulDamage.get() != null) {
                target.func_195064_c(new EffectInstance(ZazaEffects.SoulDamage.get(), SOUL_DURATION_T, SOUL_AMPLIFIER, false, true));
            }
        }

        /**
         * Tries func_76346_g, then func_76364_f, taking the first that is a LivingEntity. Failing
         * both, it looks for a living owner through public no-argument methods on the second
         * entity.
         */
        private LivingEntity resolveAttacker(DamageSource src) {
            if (src == null)
                return null;

            Entity e = src.func_76346_g();
            if (e instanceof LivingEntity)
                return (LivingEntity) e;

            Entity d = src.func_76364_f();
            if (d instanceof LivingEntity)
                return (LivingEntity) d;

            if (d != null) {
                try {
                    // getMethod only finds public methods, including inherited ones. Any
                    // exception, or a result that is not living, falls through to the next
                    // attempt.
                    Method m = d.getClass().getMethod("getOwner");
                    Object owner = m.invoke(d);
                    if (owner instanceof LivingEntity)
                        return (LivingEntity) owner;
                } catch (Throwable ignored) {}

                // Checked in this order, and the first living result wins. A missing method is
                // skipped silently.
                for (String name : new String[]{"getShooter", "getThrower"}) {
                    try {
                        Method m = d.getClass().getMethod(name);
                        Object owner = m.invoke(d);
                        if (owner instanceof LivingEntity)
                            return (LivingEntity) owner;
                    } catch (NoSuchMethodException ns) {

                    } catch (Throwable ignored) {}
                }
            }

            return null;
        }
    }
}
