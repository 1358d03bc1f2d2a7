/*
 * A timed haki stance that, while its continuous component runs, gives three punch stacks. Each
 * landed hit spends one stack, adds 1000 haki overuse to the target on the server side, and
 * sometimes plays a release sound. The start event fills the stacks. A server-only tick event
 * charges the user 150 overuse every 20 ticks and ends the stance when haki can no longer be
 * enabled or the stacks run out. The end event resets the stacks and starts the 4000-tick
 * cooldown, so every way the stance ends leads to the cooldown.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.util.function.Predicate;

import net.fensania.zazaaddon.api.abilities.PunchAbility3;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakiKiller extends PunchAbility3 {

    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_killer.png");
    private static final int MAX_STACKS = 3;
    private static final int HOLD_TIME = 100;
    private static final int COOLDOWN = 4000;
    private static final int HAKI_DRAIN_PER_SECOND = 150;
    private static final int TARGET_HAKI_DRAIN_PER_HIT = 1000;

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "haki_killer",
            ImmutablePair.of("A brutal, time-limited haki stance granting 3 stacked strikes. Each hit drains the enemy's Haki by 1000 (max 3000). Uses the same per-tick user drain as Precise Haki.", null));

    public static final AbilityCore<HakiKiller> INSTANCE = new AbilityCore.Builder<>("Haki Killer", AbilityCategory.HAKI, HakiKiller::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN), StackComponent.getTooltip(MAX_STACKS))
            .setUnlockCheck(user -> false)
            .setSourceType(SourceType.FIST)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setIcon(ICON)
            .setUnlockCheck(HakiKiller::canUnlock)
            .build();

    /**
     * Holds the remaining strikes, capped at MAX_STACKS; the hit handler and the tick handler both
     * end the stance once it reaches zero.
     */
    private final StackComponent stackComponent = new StackComponent(this, MAX_STACKS);
    private final CooldownComponent cooldownComponent = new CooldownComponent(this);

    public HakiKiller(AbilityCore<HakiKiller> core) {
        super(core);
        this.addComponents(this.stackComponent, this.cooldownComponent);
        this.setDisplayIcon(ICON);
        // The same haki check runs again every 20 ticks in onTick, so the stance can end partway
        // through if haki becomes unavailable.
        this.addCanUseCheck(HakiHelper::canEnableHaki);
        // All three lifecycle handlers are registered at priority 50 on the inherited continuous
        // component, which drives the stance's duration.
        this.continuousComponent
                .addStartEvent(50, this::onStart)
                .addTickEvent(50, this::onTick)
                .addEndEvent(50, this::onEnd);
    }

    @Override
    public float getPunchCooldown() {
        return 0;
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public Predicate<LivingEntity> canActivate() {
        // Punches only activate while the stance is running, so onHitEffect's stack logic is
        // reached only during the stance.
        return e -> continuousComponent.isContinuous();
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public boolean onHitEffect(LivingEntity user, LivingEntity target, ModDamageSource src) {
        // A hit landing outside the stance gets no stack, drain or sound handling.
        if (!continuousComponent.isContinuous()) return true;
        if (stackComponent.getStacks() > 0) {
            // Spends one strike; for example, starting at 3, the third hit leaves 0 and the check
            // below stops the stance.
            stackComponent.addStacks(user, this, -1);
            // The target's overuse changes only on the server side, while the stack decrement
            // above runs on both sides.
            if (!user.field_70170_p.field_72995_K) {
                IHakiData targetHaki = HakiDataCapability.get(target);
                if (targetHaki != null) {
                    targetHaki.alterHakiOveruse(TARGET_HAKI_DRAIN_PER_HIT);
                }
            }
            // A one-in-five chance per hit, with pitch randomised between 0.9 and 1.1.
            if (user.func_70681_au().nextInt(5) == 0) {
                user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 1.0F, 0.9F + user.func_70681_au().nextFloat() * 0.2F);
            }
        }
        // Kept outside the stack branch so a hit arriving with zero stacks also ends the stance.
        if (stackComponent.getStacks() <= 0) {
            continuousComponent.stopContinuity(user);
        }
        return true;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        stackComponent.setStacks(entity, this, MAX_STACKS);
        WyHelper.intToRGB(HakiHelper.getHaoshokuColour(entity), 60);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Drain and stop checks run only on the server side, so the client never alters haki data
        // here.
        if (entity.field_70170_p.field_72995_K) return;

        // The drain fires whenever the continue time is a multiple of 20 ticks.
        int time = (int) this.continuousComponent.getContinueTime();
        // Drain the user's haki once per second
        if (time % 20 == 0) {
            IHakiData userHaki = HakiDataCapability.get(entity);
            if (userHaki != null) {
                userHaki.alterHakiOveruse(HAKI_DRAIN_PER_SECOND);
            }

            if (!HakiHelper.canEnableHaki(entity)) {
                this.continuousComponent.stopContinuity(entity);
            }
        }

        // Catches stacks that reached zero by any route, even between hits.
        if (stackComponent.getStacks() <= 0) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Resets the stacks on every ending, whether it was caused by hits, the haki check or a
        // manual stop.
        stackComponent.revertStacksToDefault(entity, this);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static boolean canUnlock(LivingEntity user) {
        // A user with no haki data can never unlock the ability.
        IHakiData haki = HakiDataCapability.get(user);
        if (haki == null) {
            return false;
        }

        // The capability is null-checked before the second lookup, so a user without ability data
        // is rejected rather than erroring.
        boolean hasHaoshokuUnlocked = AbilityDataCapability.get(user) != null
                && AbilityDataCapability.get(user).hasUnlockedAbility(HaoshokuHakiAbility.INSTANCE);
        // The threshold is inclusive: 95.0 passes and 94.9 fails, and haoshoku must also be
        // unlocked.
        boolean has95Buso = haki.getBusoshokuHakiExp() >= 95.0f;

        return hasHaoshokuUnlocked && has95Buso;
    }

    public ResourceLocation getIcon(LivingEntity player) {
        return ICON;
    }
}
