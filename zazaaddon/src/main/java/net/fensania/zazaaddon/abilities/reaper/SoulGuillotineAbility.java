/*
 * Implements a soul-costed style ability in which the user charges, then teleports around up to
 * three nearby enemies and fires a homing slash at each in turn. A use spends 15 souls and starts
 * a 15-tick charge. When the charge ends, the nearest valid enemies are picked and a 45-tick
 * continuous combo runs. The combo's start event fires the first slash, and its tick event fires
 * the second and third at fixed tick thresholds while re-aiming every live slash. The target and
 * slash arrays are indexed together, so slash i homes on target i, and the cooldown starts either
 * when no target is found or when the combo ends.
 */
package net.fensania.zazaaddon.abilities.reaper;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.fensania.zazaaddon.entities.projectiles.reaper.GuillotineProjectile;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.command.arguments.EntityAnchorArgument;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class SoulGuillotineAbility extends Ability {

	private static final float COOLDOWN = 500;
	private static final int CHARGE_TIME = 15;
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon",
			"textures/abilities/alts/gulluitine.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"soul_guillotine", ImmutablePair.of("Gain souls from landing M1 attacks.", null));

	public static final AbilityCore<SoulGuillotineAbility> INSTANCE = new AbilityCore.Builder<SoulGuillotineAbility>(
			"Soul Guillotine", AbilityCategory.STYLE, SoulGuillotineAbility::new)
			.setSourceType(new SourceType[] { SourceType.SLASH }).setSourceElement(SourceElement.NONE)
			.addDescriptionLine(DESCRIPTION).setSourceHakiNature(SourceHakiNature.IMBUING).setUnlockCheck(SoulGuillotineAbility::canUnlock)
			.setIcon(ICON).build();

	/**
	 * Unlocks only for players whose fighting style is set and equals the reaper style; any other
	 * living entity, or a player with no style, is refused.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		if (!(entity instanceof PlayerEntity))
			return false;
		PlayerEntity player = (PlayerEntity) entity;
		IEntityStats props = EntityStatsCapability.get(player);
		if (props.getFightingStyle() == null)
			return false;
		return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
	}

	private final AnimationComponent animationComponent;
	private final ChargeComponent chargeComponent;
	private final ContinuousComponent comboComponent;

	/**
	 * Holds up to three of the nearest valid enemies chosen when the charge ends, nearest first;
	 * unfilled slots stay null.
	 */
	private LivingEntity[] targets = new LivingEntity[3];
	/**
	 * Keeps the slash spawned for each combo step so updateHoming can steer it. A slot is cleared
	 * when its slash dies, when it loses its target, or when the combo ends.
	 */
	private GuillotineProjectile[] slashes = new GuillotineProjectile[3];
	/**
	 * Marks which of the three steps has fired, so each slash spawns once even though the tick
	 * checks use >= thresholds.
	 */
	private boolean[] usedSlash = new boolean[3];
	/**
	 * Counts ticks elapsed in the combo, while slashIndex selects which target and slash slot the
	 * next teleportAndSlash uses.
	 */
	private int tick = 0;
	private int slashIndex = 0;

	public SoulGuillotineAbility(AbilityCore<SoulGuillotineAbility> core) {
		super(core);

		this.animationComponent = new AnimationComponent(this);
		this.chargeComponent = new ChargeComponent(this).addStartEvent(this::startCharge).addEndEvent(this::endCharge);
		this.comboComponent = new ContinuousComponent(this).addStartEvent(this::startCombo).addTickEvent(this::tickCombo)
				.addEndEvent(this::endCombo);

		this.addComponents(this.animationComponent, this.chargeComponent, this.comboComponent);
		this.addUseEvent(this::onUseEvent);
		this.isNew = true;

		this.setDisplayIcon(ICON);
	}

	/**
	 * Treats null, the user itself and dead entities as invalid. If either side is rogue, the
	 * target counts as an enemy regardless of faction; otherwise a shared non-null faction
	 * excludes it, and the library's enemy-faction predicate decides the rest.
	 */
	private boolean isValidEnemy(LivingEntity user, LivingEntity target) {
		if (target == null || target == user || !target.func_70089_S())
			return false;
		IEntityStats userStats = EntityStatsCapability.get(user);
		IEntityStats targetStats = EntityStatsCapability.get(target);
		if (userStats.isRogue() || targetStats.isRogue())
			return true;
		if (userStats.getFaction() != null && userStats.getFaction().equals(targetStats.getFaction()))
			return false;
		Predicate<LivingEntity> factionCheck = ModEntityPredicates.getEnemyFactions(user)::test;
		return factionCheck == null || factionCheck.test(target);
	}

	/**
	 * Uses CHARGE_TIME both as the soul cost and as the charge length. With fewer than 15 souls
	 * the user gets a chat message and nothing starts. Otherwise the previous count is recorded
	 * and 15 souls are subtracted before charging, so they are spent even if no enemy is found
	 * when the charge ends.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		IAbilityData data = AbilityDataCapability.get(entity);
		SoulPassiveAbility souls = (SoulPassiveAbility) data.getPassiveAbility(SoulPassiveAbility.INSTANCE);
		if (souls == null)
			return;
		if (souls.getSouls() < CHARGE_TIME) {
			entity.func_145747_a(
					new StringTextComponent("\u00A75You need \u00A7d" + CHARGE_TIME + " Souls \u00A75to use this ability."),
					entity.func_110124_au());
			return;
		}
		souls.setPrevSouls(souls.getSouls());
		souls.addSoul(entity, -CHARGE_TIME);
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void startCharge(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
	}

	private void endCharge(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);

		// Searches the user's bounding box grown by 12 blocks on every side and keeps only valid
		// enemies, then sorts by distance so the closest comes first.
		List<LivingEntity> nearby = entity.field_70170_p.func_175647_a(LivingEntity.class,
				entity.func_174813_aQ().func_186662_g(12), e -> isValidEnemy(entity, e));
		nearby.sort(Comparator.comparingDouble(entity::func_70032_d));

		// Fills all three slots on each use, so targets left over from an earlier use are
		// overwritten with null when fewer enemies are near.
		for (int i = 0; i < 3; i++)
			this.targets[i] = i < nearby.size() ? nearby.get(i) : null;

		// With no enemy at all, the combo is skipped and only the cooldown starts.
		if (this.targets[0] == null) {
			this.cooldownComponent.startCooldown(entity, COOLDOWN);
			return;
		}

		// State must be reset before startContinuity, because starting the continuity runs
		// startCombo, which reads usedSlash[0] and uses slashIndex 0 for the first slash.
		this.slashIndex = 0;
		this.tick = 0;
		this.usedSlash[0] = false;
		this.usedSlash[1] = false;
		this.usedSlash[2] = false;
		// The 45 ticks leave room for the slashes at ticks 0, 15 and 30, plus travel time for the
		// last one before endCombo drops the slash references.
		this.comboComponent.startContinuity(entity, 45);
	}

	private void startCombo(LivingEntity entity, IAbility ability) {
		if (!usedSlash[0]) {
			usedSlash[0] = true;
			teleportAndSlash(entity, 0);
		}
	}

	private void tickCombo(LivingEntity entity, IAbility ability) {
		tick++;
		updateHoming();
		// With three targets, tick 15 teleports to 120 degrees around targets[1] and tick 30 to
		// 240 degrees around targets[2], which closes the circle begun by the first slash at 0
		// degrees.
		if (tick >= 15 && !usedSlash[1]) {
			slashIndex = 1;
			usedSlash[1] = true;
			teleportAndSlash(entity, 120);
		}
		if (tick >= 30 && !usedSlash[2]) {
			slashIndex = 2;
			usedSlash[2] = true;
			teleportAndSlash(entity, 240);
		}
	}

	private void endCombo(LivingEntity entity, IAbility ability) {
		this.slashes[0] = null;
		this.slashes[1] = null;
		this.slashes[2] = null;
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Falls back to the nearest target when this step's slot is empty, so with a single enemy all
	 * three slashes hit it from three sides.
	 */
	private void teleportAndSlash(LivingEntity entity, float angleDeg) {
		LivingEntity target = this.targets[this.slashIndex];
		if (target == null)
			target = this.targets[0];
		if (target == null)
			return;

		double radius = 3.0;
		double rad = Math.toRadians(angleDeg);
		// Places the user 3 blocks from the target on a horizontal circle; at 120 degrees the
		// offset is about (-1.5, 0, 2.6).
		Vector3d offset = new Vector3d(Math.cos(rad) * radius, 0, Math.sin(rad) * radius);
		Vector3d teleportPos = target.func_213303_ch().func_178787_e(offset);

		// Vanish and movement-blocked last 8 ticks, covering the moment of the jump.
		entity.func_195064_c(
				new EffectInstance(ModEffects.VANISH.get(), 8, 0, false, false));
		entity.func_195064_c(new EffectInstance(
				ModEffects.MOVEMENT_BLOCKED.get(), 8, 0, false, false));
		entity.func_184210_p();
		entity.func_223102_j(teleportPos.field_72450_a, teleportPos.field_72448_b, teleportPos.field_72449_c);
		entity.func_200602_a(EntityAnchorArgument.Type.EYES,
				target.func_213303_ch().func_72441_c(0, target.func_70047_e(), 0));

		// Aims from the user's new position at the target's feet. The unit direction scaled by 2.5
		// gives the slash's initial speed, which updateHoming then keeps re-aiming.
		Vector3d diff = target.func_213303_ch().func_178788_d(entity.func_213303_ch()).func_72432_b();
		GuillotineProjectile slash = new GuillotineProjectile(entity.field_70170_p, entity, this);
		slash.setDamage(35);
		slash.func_213293_j(diff.field_72450_a * 2.5, diff.field_72448_b * 2.5, diff.field_72449_c * 2.5);
		entity.field_70170_p.func_217376_c(slash);
		// Stored under slashIndex so the slash homes on the same target slot it was aimed at.
		slashes[this.slashIndex] = slash;

		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187730_dW,
				SoundCategory.PLAYERS, 1.3F, 1.0F);
		// The swing packet is sent only on the server, where the world can be cast to ServerWorld.
		if (!entity.field_70170_p.field_72995_K)
			((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity,
					new SAnimateHandPacket(entity, 0));
		// Zeroes the target's motion at each slash.
		target.func_213293_j(0, 0, 0);
	}

	/**
	 * Runs on each combo tick. A slash whose target is gone switches to targets[0] while that one
	 * is alive; otherwise it is released and flies on with its last velocity. Homing sets the
	 * velocity to a fixed 2.5 toward the target's position every tick rather than blending it with
	 * the current motion.
	 */
	private void updateHoming() {
		for (int i = 0; i < this.slashes.length; i++) {
			GuillotineProjectile proj = this.slashes[i];
			if (proj == null || !proj.func_70089_S()) {
				this.slashes[i] = null;
				continue;
			}
			LivingEntity target = this.targets[i];
			if (target == null || !target.func_70089_S()) {
				if (this.targets[0] != null && this.targets[0].func_70089_S())
					target = this.targets[0];
				else {
					this.slashes[i] = null;
					continue;
				}
			}
			Vector3d toTarget = target.func_213303_ch().func_178788_d(proj.func_213303_ch()).func_72432_b();
			proj.func_213293_j(toTarget.field_72450_a * 2.5, toTarget.field_72448_b * 2.5, toTarget.field_72449_c * 2.5);
		}
	}

}
