/*
 * Runs a timed projectile barrage. The first use starts a continuous phase, and its start event
 * launches the repeater. Each repeater trigger fires pairs of chloro-ball and hiken projectiles
 * through two ProjectileComponents. A second use while continuous stops the repeater, and the
 * repeater's stop event then ends continuity and starts the cooldown, so every shutdown passes
 * through onRepeaterStop. The repeater also stops itself when canUse fails in the middle of the
 * barrage, and the display icon is chosen from ClientConfig both at construction and on each
 * equip.
 */
package net.fensania.zazaaddon.abilities.imu;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.entities.projectiles.doku.ChloroBallProjectile;
import xyz.pixelatedw.mineminenomi.entities.projectiles.mera.HikenProjectile;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class StrikeAttack extends Ability{

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflameburst.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflameburst.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "strike_attack",
			ImmutablePair.of("Shoots out a barrage of ZaZa fist projectiles at enemies.", null));
	/**
	 * Used only for the tooltip; the cooldown started in onRepeaterStop is the literal 800.0F, so
	 * the two values have to be kept in step by hand.
	 */
	private static final int COOLDOWN = 800;
	
	public static final AbilityCore INSTANCE = new AbilityCore.Builder<StrikeAttack>("Mother Of Flame Burst", AbilityCategory.STYLE, StrikeAttack::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
			.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
			.setSourceHakiNature(SourceHakiNature.IMBUING)
			.setSourceType(SourceType.BLUNT)
			.setSourceElement(SourceElement.NONE)
			.setIcon(DEFAULT_ICON)
			.build();
		
	private final ContinuousComponent continuousComponent;

	private final RepeaterComponent repeaterComponent;
	
	private final ProjectileComponent chloroBallComponent;
	private final ProjectileComponent hikenComponent;

	
	public StrikeAttack(AbilityCore<StrikeAttack> core) {
		super(core);
		this.isNew = true;
		this.continuousComponent = new ContinuousComponent(this, true)
				.addStartEvent(this::onContinuityStart);
		this.repeaterComponent = new RepeaterComponent(this)
				.addTriggerEvent(this::onRepeaterTrigger)
				.addStopEvent(this::onRepeaterStop);
		this.chloroBallComponent = new ProjectileComponent(this, this::createChloroBallProjectile);
		this.hikenComponent = new ProjectileComponent(this, this::createHikenProjectile);
		this.addComponents( 
				this.continuousComponent,
				this.repeaterComponent,
				this.chloroBallComponent,
				this.hikenComponent
				);
		this.addUseEvent(this::onUseEvent);
		super.setDisplayIcon(DEFAULT_ICON);
			// The fruitless can-use check is registered only when the client config reports
			// isGoroBlue, which also changes what the canUse test in onRepeaterTrigger rejects.
			if (ClientConfig.INSTANCE.isGoroBlue()) {
				super.setDisplayIcon(ALT_ICON);
				this.addCanUseCheck(AbilityLimits::fruitless);
			}
		this.addEquipEvent(this::equipEvent);

}
	
	

	public void equipEvent(LivingEntity entity, Ability ability) {
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			super.setDisplayIcon(ALT_ICON);
		}
	}
	
	/**
	 * A use during continuity ends the barrage through the repeater rather than by stopping
	 * continuity directly, so that onRepeaterStop also starts the cooldown.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous()) {
			this.repeaterComponent.stop(entity);
		} else {
			this.continuousComponent.triggerContinuity(entity);
		}
	}
	
	private void onContinuityStart(LivingEntity entity, IAbility ability) {
		// The repeater starts only when the world's field_72995_K flag is false.
		if (!entity.field_70170_p.field_72995_K) {
			this.repeaterComponent.start(entity, 6, 2);
		}
	}
	
	/**
	 * canUse is checked again on every trigger, so a check that fails mid-barrage ends it through
	 * the normal stop path, cooldown included.
	 */
	private void onRepeaterTrigger(LivingEntity entity, IAbility ability) {
		if (super.canUse(entity).isFail()) {
			this.repeaterComponent.stop(entity);
		} else {
			// Each pass of the loop shoots one projectile of each kind, so a count of 2 gives four
			// projectiles on this trigger; the sound below plays once per trigger whatever the
			// count.
			int count = WyHelper.randomWithRange(1, 3);
			for (int i = 0; i < count; i++) {
				this.chloroBallComponent.shoot(entity, 7.0F, 8.0F);
				this.hikenComponent.shoot(entity, 8.0F, 10.0F);
			}
			entity.field_70170_p.func_184133_a((PlayerEntity)null, entity.func_233580_cy_(), (SoundEvent)ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);

		}
	}
	
	/**
	 * This is the shared end of the barrage for both a second use and a failed canUse: it stops
	 * continuity and starts a cooldown of 800.
	 */
	private void onRepeaterStop(LivingEntity entity, IAbility ability) {
		this.continuousComponent.stopContinuity(entity);
		this.cooldownComponent.startCooldown(entity, 800.0F);
	}
	
	private ChloroBallProjectile createChloroBallProjectile(LivingEntity entity) {
		// Always passes true as the projectile's third constructor argument.
		boolean isDemonForm = true;
		ChloroBallProjectile proj = new ChloroBallProjectile(entity.field_70170_p, entity, isDemonForm);

		return proj;
	}
	
	private HikenProjectile createHikenProjectile(LivingEntity entity) {
		HikenProjectile proj = new HikenProjectile(entity.field_70170_p, entity);
		return proj;
	}

	
}
