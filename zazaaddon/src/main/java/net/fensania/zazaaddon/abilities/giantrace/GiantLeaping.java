package net.fensania.zazaaddon.abilities.giantrace;

import net.fensania.zazaaddon.init.ModResources;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Giant leap: a long jump along the look direction. While airborne the icon shows the leaping
 * state and fall damage is held off; on landing, living entities around the user take damage
 * and the cooldown starts. Giant clones use it through GiantLeapingWrapperGoal, which scales the
 * cooldown through the component's bonus manager.
 */
public class GiantLeaping extends Ability {

	private static final ResourceLocation DEFAULT_ICON = ModResources.GIANT_LEAP;
	private static final ResourceLocation LEAPING_ICON = ModResources.GIANT_LEAPING;

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "giant_leaping",
			ImmutablePair.of("Leaps far ahead with giant strength and crashes down on everything around the landing spot.", null));

	private static final float COOLDOWN = 200;
	/**
	 * Longest time in the air, in ticks. A leap that has not landed by then ends where it is.
	 */
	private static final float MAX_LEAP_TIME = 80;
	/**
	 * Ticks after take-off during which ground contact is ignored, so the jump is not ended by the
	 * ground it starts from.
	 */
	private static final int TAKE_OFF_TICKS = 5;
	private static final double HORIZONTAL_SPEED = 2.2D;
	private static final double VERTICAL_SPEED = 1.2D;
	private static final double IMPACT_RADIUS = 4.0D;
	private static final float IMPACT_DAMAGE = 15.0F;

	public static final AbilityCore<GiantLeaping> INSTANCE = new AbilityCore.Builder<>("Giant Leaping", AbilityCategory.RACIAL, GiantLeaping::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(MAX_LEAP_TIME))
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceType(SourceType.FIST)
			.setUnlockCheck(GiantLeaping::canUnlock)
			.setIcon(DEFAULT_ICON)
			.build();

	private final ContinuousComponent continuousComponent;
	private final DealDamageComponent dealDamageComponent;

	public GiantLeaping(AbilityCore<GiantLeaping> core) {
		super(core);

		this.continuousComponent = new ContinuousComponent(this)
				.addStartEvent(this::startLeapEvent)
				.addTickEvent(this::tickLeapEvent)
				.addEndEvent(this::endLeapEvent);
		this.dealDamageComponent = new DealDamageComponent(this);

		this.isNew = true;

		this.addComponents(this.continuousComponent, this.dealDamageComponent);
		this.setDisplayIcon(DEFAULT_ICON);

		// A leap starts from the ground only.
		this.addCanUseCheck(AbilityHelper::requiresOnGround);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		this.continuousComponent.triggerContinuity(entity, MAX_LEAP_TIME);
	}

	private void startLeapEvent(LivingEntity entity, IAbility ability) {
		// Horizontal push along the look direction, with the vertical speed set rather than added.
		Vector3d move = WyHelper.propulsion(entity, HORIZONTAL_SPEED, HORIZONTAL_SPEED);
		AbilityHelper.setDeltaMovement(entity, move.field_72450_a, VERTICAL_SPEED, move.field_72449_c);
		entity.field_70143_R = 0.0F;
		this.setDisplayIcon(LEAPING_ICON);
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.GEPPO_SFX.get(), SoundCategory.PLAYERS, 2.0F, 0.5F);
	}

	private void tickLeapEvent(LivingEntity entity, IAbility ability) {
		// No fall damage builds up while the leap lasts.
		entity.field_70143_R = 0.0F;
		if (this.continuousComponent.getContinueTime() > TAKE_OFF_TICKS && entity.func_233570_aj_()) {
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void endLeapEvent(LivingEntity entity, IAbility ability) {
		entity.field_70143_R = 0.0F;
		this.setDisplayIcon(DEFAULT_ICON);

		// Damage on landing is dealt on the server only; the user is never hit by its own landing.
		if (!entity.field_70170_p.field_72995_K) {
			AxisAlignedBB box = new AxisAlignedBB(
					entity.func_226277_ct_() - IMPACT_RADIUS, entity.func_226278_cu_() - 1.0D, entity.func_226281_cx_() - IMPACT_RADIUS,
					entity.func_226277_ct_() + IMPACT_RADIUS, entity.func_226278_cu_() + 2.0D, entity.func_226281_cx_() + IMPACT_RADIUS);
			for (LivingEntity target : entity.field_70170_p.func_217357_a(LivingEntity.class, box)) {
				if (target == entity || !target.func_70089_S()) {
					continue;
				}
				this.dealDamageComponent.hurtTarget(entity, target, IMPACT_DAMAGE);
			}
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.GEPPO_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.3F);
		}

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private static boolean canUnlock(LivingEntity entity) {
		IEntityStats props = EntityStatsCapability.get(entity);
		// Giants only, with the same doriki floor as Giant Punch.
		return ZazaValues.GIANT.equals(props.getRace()) && props.getDoriki() >= 1000;
	}
}
