/*
 * Fires a timed barrage of ChloroBall and Hiken projectiles while the ability is held active.
 * Using the ability toggles it: the first use starts continuity, whose start event launches the
 * repeater on the server. Each repeater trigger fires a volley unless canUse fails. Stopping the
 * repeater, by a second use or a failed check, ends continuity and starts the cooldown. The
 * continuous and repeater components share this on/off state, so the order of these calls matters.
 */
package net.fensania.zazaaddon.abilities.imu;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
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

public class StrikeAttack extends Ability {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflameburst.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflameburst.png");
	
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", 
			"strike_attack",
			Pair.of("Shoots out a barrage of ZaZa fist projectiles at enemies.", null));
	
	/**
	 * Cooldown, repeat count and interval are in the units the cooldown and repeater components
	 * expect; COOLDOWN also feeds the advanced tooltip in INSTANCE.
	 */
	private static final int COOLDOWN = 800;
	private static final int REPEAT_COUNT = 6;
	private static final int REPEAT_INTERVAL = 2;
	
	/**
	 * Built once, statically. The tooltip's cooldown line reads COOLDOWN, so changing that
	 * constant updates both the text and the real cooldown.
	 */
	public static final AbilityCore<StrikeAttack> INSTANCE = new AbilityCore.Builder<>("Mother Of Flame Burst", AbilityCategory.DEVIL_FRUITS, 
			StrikeAttack::new)
		.addDescriptionLine(DESCRIPTION)
		.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE,
				CooldownComponent.getTooltip(COOLDOWN) })
		.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
		.setSourceHakiNature(SourceHakiNature.IMBUING)
		.setSourceType(SourceType.BLUNT)
		.setSourceElement(SourceElement.NONE)
		.setIcon(DEFAULT_ICON)
		.build();
	
	private final ContinuousComponent continuousComponent = (ContinuousComponent)new ContinuousComponent(this, true)
			.addStartEvent(this::onContinuityStart);
	
	private final RepeaterComponent repeaterComponent = new RepeaterComponent(this)
			.addTriggerEvent(this::onRepeaterTrigger)
			.addStopEvent(this::onRepeaterStop);
	private final ProjectileComponent chloroBallComponent = new ProjectileComponent(this,
			this::createChloroBallProjectile);
	private final ProjectileComponent hikenComponent = new ProjectileComponent(this, this::createHikenProjectile);
	
	/**
	 * Each component must be passed to addComponents before the ability can use it. The icon is
	 * set here and again in equipEvent, so a config change is picked up at equip time.
	 */
	public StrikeAttack(AbilityCore<StrikeAttack> core) {
		super(core);
		
	this.isNew = true;
		super.addComponents(this.continuousComponent, this.repeaterComponent,
				this.chloroBallComponent, this.hikenComponent);
		super.addUseEvent(this::onUseEvent);
		
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue())
			super.setDisplayIcon(ALT_ICON);
		
		super.addEquipEvent(this::equipEvent);
	}
	
	public void equipEvent(LivingEntity entity, Ability ability) {
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue())
			super.setDisplayIcon(ALT_ICON);
	}
	
	/**
	 * This acts as a toggle. While active, stopping the repeater leads through onRepeaterStop to
	 * end continuity. Otherwise triggerContinuity fires onContinuityStart.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous())
			this.repeaterComponent.stop(entity);
		else
			this.continuousComponent.triggerContinuity(entity);
	}
	
	private void onContinuityStart(LivingEntity entity, IAbility ability) {
		// The repeater is started only on the server side, so projectiles are not spawned on the
		// client as well.
		if (!entity.field_70170_p.field_72995_K)
			this.repeaterComponent.start(entity, REPEAT_COUNT, REPEAT_INTERVAL);
	}
	
	/**
	 * A failed canUse check stops the repeater early, and its stop event still applies the full
	 * cooldown.
	 */
	private void onRepeaterTrigger(LivingEntity entity, IAbility ability) {
		if (super.canUse(entity).isFail())
			this.repeaterComponent.stop(entity);
		else {
			// The volley count is drawn once, before the loop. Each pass fires one ChloroBall and
			// one Hiken.
			int count = WyHelper.randomWithRange(1, 3);
			// If the count is 2, one trigger spawns 2 ChloroBalls and 2 Hikens, which is 4
			// projectiles. Across 6 repeats that can reach 36.
			for (int i = 0; i < count; i++) {
				this.chloroBallComponent.shoot(entity, 7F, 8F);
				this.hikenComponent.shoot(entity, 8F, 10F);
			}
			// The sound plays once per trigger, not once per projectile, at the caster's block
			// position with volume 2 and pitch 1.
			entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
					ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
		}
	}
	
	/**
	 * This is the single place where continuity ends and the cooldown starts, for both manual and
	 * failed stops.
	 */
	private void onRepeaterStop(LivingEntity entity, IAbility ability) {
		this.continuousComponent.stopContinuity(entity);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
	
	private ChloroBallProjectile createChloroBallProjectile(LivingEntity entity) {
		// The flag is fixed to true, so every ChloroBall from this ability is built in that mode.
		boolean isDemonForm = true;
		ChloroBallProjectile proj = new ChloroBallProjectile(entity.field_70170_p, entity, isDemonForm);
		return proj;
	}
	
	private HikenProjectile createHikenProjectile(LivingEntity entity) {
		// Each shot makes a new projectile in the caster's world; the ProjectileComponent handles
		// launching it.
		HikenProjectile proj = new HikenProjectile(entity.field_70170_p, entity);
		return proj;
	}
}
