/*
 * Racial punch for giants that, on a landed hit, launches a RokuoganProjectile from the target's
 * position, plays the Rokuogan sound and applies the addon's bleed effect. PunchAbility2 drives
 * the punch itself: it asks canActivate whether the punch may start and reads getPunchDamage,
 * getPunchCooldown and getUseLimit, while onHitEffect runs for each hit. The projectile is built
 * through projectileComponent, which calls createProjectile, and poolComponent places the ability
 * in CartAbilityPools.PUNCH. Unlocking needs the giant race and at least 1000 doriki.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAbilityPools;
import net.fensania.zazaaddon.init.ZazaEffects;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.projectiles.rokushiki.RokuoganProjectile;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Giant punch: on hit, fires a Rokuogan shockwave projectile at the target and makes it bleed.
 */
public class GiantPunch extends PunchAbility2 {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_punch.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_punch.png");
	
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "giant_punch",
			new Pair[] {
					ImmutablePair.of("A devastating giant-sized punch that sends a shockwave through the target.", null)
					});
	/**
	 * Used only for the advanced tooltip. getPunchCooldown returns its own literal 700, so both
	 * values must be changed together for the tooltip to match the real cooldown.
	 */
	private static final float COOLDOWN = 700;


	/**
	 * The haki nature SPECIAL, element SHOCKWAVE and type FIST describe the damage source of this
	 * punch; unlocking runs canUnlock.
	 */
	public static final AbilityCore<GiantPunch> INSTANCE = new AbilityCore.Builder<>("Giant Punch", AbilityCategory.RACIAL, GiantPunch::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN),
					ContinuousComponent.getTooltip(),
					ChangeStatsComponent.getTooltip()
			})
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceElement(SourceElement.SHOCKWAVE)
			.setSourceType(SourceType.FIST)
			.setUnlockCheck(GiantPunch::canUnlock)
			.setIcon(DEFAULT_ICON)
			.build();

	private final ProjectileComponent projectileComponent;
	private final PoolComponent poolComponent;

	/**
	 * Delegates to GIANT_CHECK, reading the field each time the unlock check runs.
	 */
	private static boolean canUnlock(final LivingEntity user) {
		return GiantPunch.GIANT_CHECK.test(user);
	}

	private final static Predicate<LivingEntity> GIANT_CHECK = (user) -> {
		IEntityStats props = EntityStatsCapability.get(user);
		// Doriki must be at least 1000: an entity with 999 fails and one with 1000 passes.
		return props.getRace().equals(ZazaValues.GIANT) && props.getDoriki() >= 1000;
	};
	
	public GiantPunch(AbilityCore<GiantPunch> core) {
		super(core);

		// createProjectile is the factory, so getNewProjectile in onHitEffect returns the
		// RokuoganProjectile built there.
		this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
		// Places this punch in the PUNCH pool defined by CartAbilityPools.
		this.poolComponent = new PoolComponent(this, CartAbilityPools.PUNCH);

		this.addComponents(
			this.projectileComponent,
			this.poolComponent
		);

		this.setDisplayIcon(DEFAULT_ICON);

		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);
		}

		// The icon choice is made again on each equip, so a change to the isGoroBlue setting after
		// construction is picked up then.
		this.addEquipEvent(this::equipEvent);

	}

	public void equipEvent(LivingEntity entity, IAbility ability) {
		this.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			this.setDisplayIcon(ALT_ICON);

		}
	}

	@Override
	public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
		// The cast holds only because createProjectile is the factory given to
		// projectileComponent; a factory returning another type would make it throw a
		// ClassCastException.
		RokuoganProjectile proj = (RokuoganProjectile) this.projectileComponent.getNewProjectile(entity);
		entity.field_70170_p.func_217376_c(proj);
		// After launch, the projectile is moved to the target's coordinates shifted by lookVec,
		// which is the user's vector scaled by 2 on each axis. For example, a vector of (0.5, 0,
		// -1) places it 1 block along x and 2 blocks back along z from the target.
		proj.func_234612_a_(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 2.0F, 1.0F);
		Vector3d lookVec = entity.func_70040_Z().func_216372_d(2.0F, 2.0F, 2.0F);
		proj.func_70107_b(target.func_226277_ct_() + lookVec.field_72450_a, target.func_226278_cu_() + lookVec.field_72448_b, target.func_226281_cx_() + lookVec.field_72449_c);

		// The volume is 2.5, and the pitch is 0.2 plus a nextFloat draw from the user's random
		// source, so repeated hits vary in pitch.
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
				(SoundEvent) ModSounds.ROKUOGAN.get(), SoundCategory.PLAYERS, 2.5F,
				0.2F + entity.func_70681_au().nextFloat());

		// The bleed is added only when this flag on the target's world is false. Its 100 ticks
		// last five seconds at the game's 20 ticks per second.
		if (!target.field_70170_p.field_72995_K) {
			target.func_195064_c(new EffectInstance(ZazaEffects.ZazaBleed.get(), 100, 0, false, true, true));
		}
		// Returns true on every hit; no path here reports failure.
		return true;
	}
	
	@Override
	public Predicate<LivingEntity> canActivate() {
		// The lambda reads continuousComponent, a parent field, each time it is tested rather than
		// when canActivate is called. Both conditions must hold for the punch to activate.
		return (user) -> {
			return (continuousComponent.isContinuous() && user.func_184614_ca().func_190926_b());
		};
	}

	@Override
	public int getUseLimit() {
		// PunchAbility2 receives a use limit of 1.
		return 1;
	}

	@Override
	public float getPunchDamage() {
		// A flat 60 damage per punch, read by PunchAbility2.
		return 60;
	}

	@Override
	public float getPunchCooldown() {
		return 700;
	}

	private RokuoganProjectile createProjectile(LivingEntity entity) {
		// Built in the user's world from the user and this ability. Since it is called through
		// projectileComponent on every hit, each hit gets a new projectile.
		return new RokuoganProjectile(entity.field_70170_p, entity, this);
	}

}
