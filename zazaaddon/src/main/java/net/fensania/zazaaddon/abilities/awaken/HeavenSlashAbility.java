/*
 * Provides a charged sword technique that fires a large HeavenSlash projectile. A use request
 * passes through checks for fighting style, active haki infusion and haki overuse before a 40-tick
 * charge starts. Charge start picks the arm animation, derives radius and mastery from total haki
 * experience, and spawns a lightning discharge sized from that radius. Each charge tick keeps an
 * effect on the user and periodically moves the discharge. Charge end damages the held item, fires
 * the slash, shortens the discharge's life and starts the cooldown. The fields radius, haoMastery,
 * color and discharge carry state from charge start to the later events.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.HeavenSlash;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HeavenSlashAbility extends Ability {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon",
			"textures/abilities/alts/heavenslash.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"heaven_slash", new Pair[] { ImmutablePair.of(
					"The user launches a massive vertical slash that can cleave through the very earth itself.", null) });
	private static final float COOLDOWN = 900;
	/**
	 * The 40F in the charge tooltip is a separate literal from the 40F passed to startCharging in
	 * onUseEvent, so the two must be changed together.
	 */
	public static final AbilityCore<HeavenSlashAbility> INSTANCE = new AbilityCore.Builder<HeavenSlashAbility>(
			"Heaven Slash", AbilityCategory.STYLE, HeavenSlashAbility::new).addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(ChargeComponent.getTooltip(40F), CooldownComponent.getTooltip(COOLDOWN))
			.setSourceHakiNature(SourceHakiNature.IMBUING).setSourceType(SourceType.SLASH)
			.setSourceElement(SourceElement.AIR).setUnlockCheck(HeavenSlashAbility::canUnlock).setIcon(DEFAULT_ICON)
			.build();

	private final AnimationComponent animationComponent;
	private final ProjectileComponent projectileComponent;
	private final ChargeComponent chargeComponent;
	/**
	 * Public and static, so every instance shares one threshold, which is passed to the haki
	 * overuse check.
	 */
	public static int overuse = 750;
	private LightningDischargeEntity discharge;
	/**
	 * Fallback outline colour; startChargeEvent replaces it only when the user is a player.
	 */
	private Color color = new Color(15378773);
	/**
	 * Default radius and mastery, overwritten by startChargeEvent before the discharge is built.
	 */
	private int radius = 25;
	private int haoMastery = 0;

	public HeavenSlashAbility(AbilityCore<HeavenSlashAbility> core) {
		super(core);
		this.isNew = true;
		this.animationComponent = new AnimationComponent(this);
		this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
		this.chargeComponent = (new ChargeComponent(this)).addStartEvent(this::startChargeEvent)
				.addTickEvent(this::tickChargeEvent).addEndEvent(this::endChargeEvent);
		this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent);
		// Two can-use checks are registered, the swordsman check and the fruitless limit; both
		// apply alongside the checks in onUseEvent.
		this.addCanUseCheck(AbilityHelper::canUseSwordsmanAbilities);
		this.addUseEvent(this::onUseEvent);
		this.setDisplayIcon(DEFAULT_ICON);
		this.addCanUseCheck(AbilityLimits::fruitless);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		IEntityStats entityStats = EntityStatsCapability.get(entity);
		if (entityStats == null) {
			return;
		}

		// Check for a valid fighting style: Swordsman or one of the addon's sword styles
		boolean isValidStyle = entityStats.getFightingStyle() != null && (
				ModValues.SWORDSMAN.equals(entityStats.getFightingStyle()) ||
						CartValues.SANTORYU.equals(entityStats.getFightingStyle()) ||
						CartValues.NITORYU.equals(entityStats.getFightingStyle()) ||
						CartValues.DAGGER.equals(entityStats.getFightingStyle()) ||
						CartValues.BLUDGEON.equals(entityStats.getFightingStyle()) ||
						CartValues.DOUBLE_AXE.equals(entityStats.getFightingStyle()) ||
						CartValues.SABER.equals(entityStats.getFightingStyle())
		);

		if (!isValidStyle) {
			if (entity instanceof PlayerEntity) {
				entity.func_145747_a(new StringTextComponent("You must equip a valid sword style to use this move!"), entity.func_110124_au());
			}
			return;
		}

		// Only reached after the style check; without an active infusion, players get a message
		// and nothing charges.
		if (!HakiHelper.hasInfusionActive(entity)) {
			if (entity instanceof PlayerEntity) {
				entity.func_145747_a(new StringTextComponent("You need to activate Hao Infusion to use this move!"), entity.func_110124_au());
			}
			return;
		}

		// Overuse is not checked in a challenge dimension; elsewhere, reported overuse ends the
		// request silently.
		if (!WyHelper.isInChallengeDimension(entity.field_70170_p) && HakiHelper.checkForHakiOveruse(entity, overuse)) {
			return;
		}

		this.chargeComponent.startCharging(entity, 40F);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		// The raised arm matches the user's main-hand side.
		if (entity.func_184591_cq() == HandSide.RIGHT) {
			this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM);
		} else {
			this.animationComponent.start(entity, ModAnimations.RAISE_LEFT_ARM);
		}

		// The pitch is 0.5 plus a random float in [0, 1), so it falls between 0.5 and 1.5.
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3F,
				0.5F + entity.func_70681_au().nextFloat());
		IHakiData props = HakiDataCapability.get(entity);
		float totalExp = props.getTotalHakiExp();
		// Total exp is divided by 100 and tiered: exp 100 gives 1.0, so radius 10 and mastery 0;
		// exp 150 gives 1.5, so radius 25 and mastery 1; exp 200 gives 2.0, so radius 40 and
		// mastery 2.
		float expToLevel = totalExp / 100.0F;
		if (expToLevel <= 1) {
			this.radius = 10;
			this.haoMastery = 0;
		} else if (expToLevel <= 1.75F) {
			this.radius = 25;
			this.haoMastery = 1;
		} else {
			this.radius = 40;
			this.haoMastery = 2;
		}

		if (entity instanceof PlayerEntity) {
			this.color = new Color(HakiHelper.getHaoshokuColour(entity));
		}

		// Spawned 1.5 above the user's Y, with the user's two rotation fields passed as its
		// orientation.
		this.discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5D,
				entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
		// A life of 40 ticks matches the 40-tick charge.
		this.discharge.setAliveTicks(40);
		this.discharge.setUpdateRate(8);

		// The length is twice the radius: 20, 50 or 80 for the three tiers.
		this.discharge.setLightningLength(radius * 2.0F);
		this.discharge.setColor(new Color(237, 229, 229, 216));
		this.discharge.setOutlineColor(this.color);
		this.discharge.setRenderTransparent();
		this.discharge.setDetails(16);
		// Only the top mastery tier doubles the density to 32.
		this.discharge.setDensity(haoMastery == 2 ? 32 : 16);
		this.discharge.setSize(1);
		this.discharge.setSkipSegments(1);
		entity.field_70170_p.func_217376_c(discharge);
	}

	private void tickChargeEvent(LivingEntity entity, IAbility ability) {
		// A 2-tick effect with amplifier 2 and hidden particles is renewed on every charge tick,
		// so it lapses almost as soon as charging stops.
		entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));
		// Repositions the discharge when the charge time is a multiple of 5, at 1.0 above the user
		// rather than the 1.5 used at spawn.
		if (this.chargeComponent.getChargeTime() % 5 == 0.0F && this.discharge != null) {
			this.discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0D, entity.func_226281_cx_());
		}
	}

	private void endChargeEvent(LivingEntity entity, IAbility ability) {
		ItemStack weapon = entity.func_184614_ca();
		// The held item takes 1 point of damage; the callback receives the user and is given the
		// main-hand slot.
		weapon.func_222118_a(1, entity, user -> {
			user.func_213361_c(EquipmentSlotType.MAINHAND);
		});

		this.animationComponent.stop(entity);
		HeavenSlash proj = new HeavenSlash(entity.field_70170_p, entity);
		// The fired projectile gets 80 damage, 0.8 armor piercing, a limit of 50000 affected
		// blocks and a life of 40.
		proj.setDamage(80.0F);
		proj.setArmorPiercing(0.8F);
		proj.setBlocksAffectedLimit(50000);
		proj.setLife(40);
		// Fired through the projectile component with the two floats 3.5 and 0.2.
		this.projectileComponent.shoot(proj, entity, 3.5F, 0.2F);
		// The hand-animation packet is sent only on the server side, which is also where the cast
		// to ServerWorld is valid.
		if (!entity.field_70170_p.field_72995_K) {
			((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity,
					new SAnimateHandPacket(entity, 0));
		}
		if (this.discharge != null) {
			// Cutting the life to 20 lets the discharge linger only briefly after the slash is
			// fired.
			this.discharge.setAliveTicks(20);
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * The factory handed to ProjectileComponent; endChargeEvent builds and configures its own
	 * instance instead of calling this.
	 */
	private HeavenSlash createProjectile(LivingEntity entity) {
		return new HeavenSlash(entity.field_70170_p, entity);
	}

	/**
	 * Only players can unlock it: they need at least 10000 doriki and a non-null fighting style
	 * from the same seven styles accepted in onUseEvent, so the two lists must be kept in sync.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		if (!(entity instanceof PlayerEntity)) {
			return false;
		}

		PlayerEntity player = (PlayerEntity) entity;
		IEntityStats props = EntityStatsCapability.get(player);
		if (props == null || props.getDoriki() < 10000) {
			return false;
		}
		if (props.getFightingStyle() == null) {
			return false;
		}

		return props.getFightingStyle().equals(ModValues.SWORDSMAN)
				|| props.getFightingStyle().equals(CartValues.DOUBLE_AXE)
				|| props.getFightingStyle().equals(CartValues.SABER)
				|| props.getFightingStyle().equals(CartValues.DAGGER)
				|| props.getFightingStyle().equals(CartValues.BLUDGEON)
				|| props.getFightingStyle().equals(CartValues.SANTORYU)
				|| props.getFightingStyle().equals(CartValues.NITORYU);
	}

}
