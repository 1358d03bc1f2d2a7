/*
 * Holds a spinning area attack as a static nested ability class. Using it triggers a 60-tick
 * continuity. At the start, the damage interval is reset, a body-rotation animation begins and a
 * spin sound plays. Each tick refreshes a short effect on the user and plays the spin sound every
 * fifth tick. On interval ticks it also tops up two 50-tick effects and slashes every living
 * entity in a 5.5 area for 30 damage. At the end, the animation stops and the 240 cooldown begins.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Only a container; the ability is reached as SukeAwaken.InvisibleTatsumakiAbility.INSTANCE.
 */
public class SukeAwaken {
	
	/**
	 * Static, so InvisibleTatsumakiAbility::new needs no enclosing SukeAwaken instance.
	 */
	public static class InvisibleTatsumakiAbility extends Ability {
	    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
	            "textures/abilities/alts/sukeawaken.png");
	    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "invisible_tatsumaki",
	            ImmutablePair.of("By spinning, the user creates an invisible tornado, which silently slashes nearby opponents", null));
	    private static final int HOLD_TIME = 60;
	    private static final float COOLDOWN = 240.0F;
	    private static final float DAMAGE = 30.0F;
	    private static final float RANGE = 5.5F;
	    /**
	     * Gates damage pulses; it is built with 15 and reset to zero at each continuity start, so
	     * every use counts from its own beginning rather than from the last use's leftover.
	     */
	    private final Interval damageInterval = new Interval(15);

	    /**
	     * Tooltip values come straight from the constants: cooldown 240, hold 60, damage 30 and an
	     * area range of 5.5.
	     */
	    public static final AbilityCore<InvisibleTatsumakiAbility> INSTANCE = new AbilityCore.Builder<>("Invisible Tatsumaki",
	            AbilityCategory.DEVIL_FRUITS, InvisibleTatsumakiAbility::new)
	            .addDescriptionLine(DESCRIPTION)
	            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
	                    ContinuousComponent.getTooltip(HOLD_TIME), DealDamageComponent.getTooltip(DAMAGE),
	                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
	            .setSourceHakiNature(SourceHakiNature.IMBUING)
	            .setSourceType(SourceType.SLASH)
	            .setIcon(DEFAULT_ICON)
	            .build();
	    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
	            .addStartEvent(100, this::onStartContinuousEvent)
	            .addTickEvent(100, this::onTickContinuousEvent)
	            .addEndEvent(100, this::onEndContinuousEvent);
	    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	    private final RangeComponent rangeComponent = new RangeComponent(this);
	    private final AnimationComponent animationComponent = new AnimationComponent(this);
	    private boolean isInvisible = true;

	    public InvisibleTatsumakiAbility(AbilityCore<InvisibleTatsumakiAbility> core) {
	        super(core);
	        this.isNew = true;
	        // cooldownComponent, used in onEndContinuousEvent, is inherited rather than declared
	        // here.
	        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent);
	        this.addUseEvent(this::onUseEvent);
	        this.setDisplayIcon(DEFAULT_ICON);
	    }

	    private void onUseEvent(LivingEntity entity, IAbility ability) {
	        // Use only triggers the 60-tick continuity; every effect and hit comes from the
	        // callbacks.
	        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
	    }

	    private void onStartContinuousEvent(LivingEntity entity, IAbility ability) {
	        this.damageInterval.restartIntervalToZero();
	        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS);
	        // Pitch is 0.75 plus a random float divided by 4, so it falls in [0.75, 1.0); the tick
	        // callback repeats this sound.
	        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent)ModSounds.SPIN.get(),
	                SoundCategory.PLAYERS, 0.5f, 0.75f + entity.func_70681_au().nextFloat() / 4.0f);
	    }

	    private void onEndContinuousEvent(LivingEntity entity, IAbility ability) {
	        this.animationComponent.stop(entity);
	        this.cooldownComponent.startCooldown(entity, COOLDOWN);
	    }

	    private void onTickContinuousEvent(LivingEntity entity, IAbility ability) {
	        // Only interval ticks add effects and deal damage; the lines after this block run
	        // every tick.
	        if (this.damageInterval.canTick()) {
	            // Each effect is added only when absent, so a running one is not restarted;
	            // lasting 50 ticks, one added 45 ticks in runs to about 95, past the 60-tick hold.
	            if (!entity.func_70644_a(Effects.field_76424_c)) {
	                entity.func_195064_c(new EffectInstance(Effects.field_76424_c, 50, 10, false, false, true));
	            }
	            if (!entity.func_70644_a((Effect)ModEffects.SUKE_INVISIBILITY.get())) {
	                entity.func_195064_c(new EffectInstance((Effect)ModEffects.SUKE_INVISIBILITY.get(), 50, 0, false, false, true));
	            }
	            List<LivingEntity> list = this.rangeComponent.getTargetsInArea(entity, RANGE);
	            // Built once per pulse, marked slash via setSlash, and shared by every target in
	            // that pulse.
	            AbilityDamageSource source = (AbilityDamageSource)((ModDamageSource)this.dealDamageComponent.getDamageSource(entity)).setSlash();
	            for (LivingEntity target : list) {
	                // Every target in the area takes DAMAGE = 30 per pulse; no hit tracker limits
	                // repeats across pulses.
	                this.dealDamageComponent.hurtTarget(entity, target, DAMAGE,source);
	            }
	        }
	        // Given anew each tick for 5 ticks at amplifier 1, so the Effects.field_76421_d effect
	        // holds through continuity and fades about 5 ticks after it.
	        entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 1, false, false));
	        // The sound plays only when field_72995_K is false and the continuity time is a
	        // multiple of 5, such as 0, 5 or 10.
	        if (!entity.field_70170_p.field_72995_K && this.continuousComponent.getContinueTime() % 5.0f == 0.0f) {
	            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent)ModSounds.SPIN.get(),
	                    SoundCategory.PLAYERS, 0.5f, 0.75f + entity.func_70681_au().nextFloat() / 4.0f);
	        }
	    }

	    /**
	     * Negates isInvisible, which starts true and is not reassigned in this class, so this
	     * returns false.
	     */
	    public boolean isVisible() {
	        return !this.isInvisible;
	    }
	}
	
	
}
