/*
 * A devil-fruit ability that, on use, holds the user in a continuous state of up to 1200 ticks,
 * plays a crossed-arms animation and renews three short effects and a downward motion every tick.
 * Its pool component places it in the TEKKAI_LIKE pool. When the hold ends the animation stops and
 * a cooldown based on hold time, clamped to 120 to 520 ticks, starts.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool2;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class MeroAwaken extends Ability {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "self love",
            new Pair[]{ImmutablePair.of("Awakens the user's Mochi abilities, making their body malleable to avoid damage while increasing attack speed.", null)});
    private static final ResourceLocation DEFAULT_ICON = ModResources.SelfLove;
    private static final int MAX_HOLD = 1200;
    private static final int MIN_COOLDOWN = 120;
    /**
     * The tooltip shows this value, which is the upper bound of the clamp in onContinuityEnd.
     */
    private static final int MAX_COOLDOWN = 520;
    public static final AbilityCore<MeroAwaken> INSTANCE = new AbilityCore.Builder("Self-Love", AbilityCategory.DEVIL_FRUITS, MeroAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(MAX_COOLDOWN),
                    ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip()
            })
            .setIcon(DEFAULT_ICON)
            .build();

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;

    public MeroAwaken(AbilityCore<MeroAwaken> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(100, this::onContinuityStart)
                .addTickEvent(this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);

        this.animationComponent = new AnimationComponent(this);
        PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.TEKKAI_LIKE, new AbilityPool2[0]);

        this.isNew = true;
        this.addComponents(new AbilityComponent<?>[]{continuousComponent, animationComponent, poolComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The hold is started with a limit of 1200 ticks.
        continuousComponent.triggerContinuity(entity, 1200.0F);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Each effect lasts 2 ticks and is renewed every tick, so they last only while continuity
        // runs and lapse about two ticks after it ends; amplifiers are zero-based, so 1 is level
        // II and 5 is level VI.
        entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));
        entity.func_195064_c(new EffectInstance(Effects.field_76429_m, 2, 5, false, false));
        entity.func_195064_c(new EffectInstance(ModEffects.LOVESTRUCK.get(), 2, 1, false, false));
        // Sets the motion to straight down at speed 5 on every tick, so for as long as the hold
        // lasts the user is pushed to the ground and kept from moving sideways.
        AbilityHelper.setDeltaMovement(entity, 0.0D, -5.0D, 0.0D);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        animationComponent.stop(entity);
        // The cooldown is the hold time plus 120, clamped to 120..520: a 100-tick hold gives 220,
        // and a full 1200-tick hold gives 1320, which is capped to 520.
        this.cooldownComponent.startCooldown(entity, (float) MathHelper.func_76131_a(this.continuousComponent.getContinueTime() + 120, MIN_COOLDOWN, MAX_COOLDOWN));
    }

}
