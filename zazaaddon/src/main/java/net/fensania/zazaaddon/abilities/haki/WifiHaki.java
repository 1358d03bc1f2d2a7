/*
 * Defines a haki ability that charges and then fires an InvisProj that stuns any living entity it
 * hits. A use first checks haki overuse, for players outside challenge dimensions only, and then
 * starts the charge component. When the charge ends, endChargeEvent builds the projectile, gives
 * it an impact callback that calls WifiStun.applyTo, shoots it and starts the cooldown. The icon
 * colour follows HakiColorUtil.getHakiRGB, and canUnlock gates players on Haoshoku plus busoshoku
 * experience.
 */
package net.fensania.zazaaddon.abilities.haki;

import java.io.Serializable;

import net.fensania.zazaaddon.effects.WifiStun;
import net.fensania.zazaaddon.entities.projectiles.InvisProj;
import net.fensania.zazaaddon.util.HakiColorUtil;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WifiHaki extends Ability {
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/wifi_haki.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
			"zazaaddon",
			"wifi_haki",
			(Pair<String, Object>) ImmutablePair.of(
					"Charge briefly, then fire an invisible pulse that stuns enemies with Wi-Fi lightning.",
					null
			)
	);

	// ——— Tunables ———
	private static final float COOLDOWN_TICKS     = 1500F; // ~75s
	/**
	 * Cooldown for any user that is not a PlayerEntity, while players get COOLDOWN_TICKS;
	 * endChargeEvent picks between the two.
	 */
	private static final float NPC_COOLDOWN_TICKS = 200F;  // ~10s
	private static final float CHARGE_TICKS       = 20F;   // 1s
	private static final float SPEED              = 6.0F;
	private static final float INACCURACY         = 0.0F;
	private static final int   PROJ_LIFE_TICKS    = 40;    // 2s
	private static final int   STUN_TICKS         = 60;    // 3s
	private static final int   STUN_AMPLIFIER     = 0;     // stun effect level
	/**
	 * Passed to HakiHelper.checkForHakiOveruse on each use by a player outside a challenge
	 * dimension; NPCs and challenge dimensions skip it.
	 */
	private static final int   OVERUSE_COST       = 1_800; // heavy penalty per use

	public static final AbilityCore<WifiHaki> INSTANCE = new AbilityCore.Builder(
			"Wi-Fi Haki",
			AbilityCategory.HAKI,
			WifiHaki::new
	)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(
					AbilityDescriptionLine.NEW_LINE,
					CooldownComponent.getTooltip(COOLDOWN_TICKS)
			)
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceType(SourceType.PROJECTILE)      // marks hits as projectile damage
			.setUnlockCheck(WifiHaki::canUnlock)
			.setIcon(ICON)
			.build();

	/**
	 * createProjectile is given as the factory, while endChargeEvent builds its own configured
	 * InvisProj and passes it to shoot().
	 */
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::startChargeEvent)
			.addEndEvent(this::endChargeEvent);
	private final CooldownComponent cooldownComponent = new CooldownComponent(this);

	public WifiHaki(AbilityCore<WifiHaki> core) {
		super(core);
		this.isNew = true;
		this.addComponents(chargeComponent, projectileComponent, cooldownComponent);
		this.addUseEvent(this::onUseEvent);
		this.setDisplayIcon(ICON);
	}

	// === Icon stamping ===
	@Override
	public ResourceLocation getIcon(LivingEntity player) {
		return ICON;
	}

	@Override
	public int getIconColor(LivingEntity player) {
		int rgb = HakiColorUtil.getHakiRGB(player); // 0xRRGGBB (no alpha)
		// ORs in a full alpha byte, so 0x3366CC becomes 0xFF3366CC; getIconTint below returns the
		// same colour without the alpha byte.
		return 0xFF000000 | rgb; // opaque
	}

	@Override
	public int getIconTint(LivingEntity player) {
		return HakiColorUtil.getHakiRGB(player);
	}

	// ——— Ability flow ———
	private void onUseEvent(LivingEntity user, IAbility ability) {
		// Apply Haki overuse cost for real players outside challenge dimensions
		if (user instanceof PlayerEntity && !WyHelper.isInChallengeDimension(user.field_70170_p)) {
			// A true result returns before charging starts, so neither the projectile nor the
			// cooldown in endChargeEvent follows.
			boolean isOnMaxOveruse = HakiHelper.checkForHakiOveruse(user, OVERUSE_COST);
			if (isOnMaxOveruse) return; // blocked, no haki left
		}

		// Proceed: start the charge
		this.chargeComponent.startCharging(user, CHARGE_TICKS);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		// Optional: hook for sounds/particles
	}

	private void endChargeEvent(LivingEntity entity, IAbility ability) {
		// The charging user is captured by the impact callback below and passed to
		// WifiStun.applyTo as its second argument.
		InvisProj proj = new InvisProj(entity.field_70170_p, entity);
		proj.setMaxLife(PROJ_LIFE_TICKS);

		// The intersection cast makes the lambda serializable, as Java allows for a functional
		// interface; targets that are not LivingEntity are ignored.
		proj.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) target -> {
			if (target instanceof LivingEntity) {
				// Stun the hit target
				WifiStun.applyTo(target, entity, STUN_TICKS, STUN_AMPLIFIER);
			}
		};

		this.projectileComponent.shoot(proj, entity, SPEED, INACCURACY);

		// The cooldown starts when the shot is fired, not when it lands: 1500 for players and 200
		// for anything else.
		float cd = (entity instanceof PlayerEntity) ? COOLDOWN_TICKS : NPC_COOLDOWN_TICKS;
		this.cooldownComponent.startCooldown(entity, cd);
	}

	private InvisProj createProjectile(LivingEntity shooter) {
		// Factory handed to projectileComponent; the InvisProj it makes has neither the max life
		// nor the impact callback that endChargeEvent sets.
		return new InvisProj(shooter.field_70170_p, shooter);
	}

	// ——— Unlock: players need Haoshoku unlocked + 95 Buso; non-players always ———
	private static boolean canUnlock(LivingEntity user) {
		// Non-players can always unlock. Players need haki data, an unlocked HaoshokuHakiAbility
		// and busoshoku exp of at least 95, so 94.9 fails.
		if (!(user instanceof PlayerEntity)) return true;
		IHakiData haki = HakiDataCapability.get(user);
		if (haki == null) return false;
		// Missing ability data counts as not unlocked; get is called twice, once for the null
		// check and once for the lookup.
		boolean hasHaoshokuUnlocked = AbilityDataCapability.get(user) != null
				&& AbilityDataCapability.get(user).hasUnlockedAbility(HaoshokuHakiAbility.INSTANCE);
		boolean has95Buso = haki.getBusoshokuHakiExp() >= 95;
		return hasHaoshokuUnlocked && has95Buso;
	}
}
