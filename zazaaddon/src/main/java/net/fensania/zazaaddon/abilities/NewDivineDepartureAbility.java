/*
 * A charged style ability that fires a DivineDepartureProjectile. Using it starts a charge of 10.
 * At charge start the hit tracker is cleared, an animation for the user's main hand begins, and
 * the user's haki picks a radius for a lightning discharge that is then spawned. Each charge tick
 * reapplies a movement-blocking effect. At charge end the projectile is shot, a cooldown starts
 * whose length depends on whether the user is a player, the animation stops and a hand animation
 * packet is sent.
 */
package net.fensania.zazaaddon.abilities;

import java.awt.Color;

import net.MrMagicalCart.cartaddon.cartapi.CartRegistry;
import net.MrMagicalCart.cartaddon.entities.projectiles.swordsmenextra.DivineDepartureProjectile;
import net.MrMagicalCart.cartaddon.init.CartAnimations;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class NewDivineDepartureAbility extends Ability {

	/**
	 * The name is registered under a translation key with an English default and shown green as
	 * the first advanced description line.
	 */
	private static final TranslationTextComponent DIVINE_DEPARTURE = new TranslationTextComponent(CartRegistry.registerName("ability.cartaddon.divine_departure", "Divine Departure"));

	private static final ResourceLocation PROJECTILE_ICON = new ResourceLocation("cartaddon", "textures/abilities/divine_departure.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("cartaddon", "divine_departure",
			ImmutablePair.of("The user fires a haki infused slash that has immense knockback.", null));

	/**
	 * Players wait 1200 while other users wait 80; the choice is made at charge end.
	 */
	private static final float PLAYER_COOLDOWN = 1200.0F;
	private static final float NPC_COOLDOWN = 80.0F;

	public static final AbilityCore<NewDivineDepartureAbility> INSTANCE = new AbilityCore.Builder<>("Divine Departure", AbilityCategory.STYLE, NewDivineDepartureAbility::new)
			.addAdvancedDescriptionLine(
					(e, a) -> DIVINE_DEPARTURE.func_230532_e_().func_230530_a_(Style.field_240709_b_.func_240712_a_(TextFormatting.GREEN)),
					(e, a) -> DESCRIPTION[0])
	.setSourceHakiNature(SourceHakiNature.IMBUING)
	.build();

	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::startChargeEvent)
			.addTickEvent(this::duringChargeEvent)
			.addEndEvent(this::endChargeEvent);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

	/**
	 * discharge, color, radius and haoMastery are all rewritten at every charge start.
	 */
	private LightningDischargeEntity discharge;
	private Color color;
	private int radius;
	private int haoMastery;

	private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);	

	public NewDivineDepartureAbility(AbilityCore<NewDivineDepartureAbility> core) {
		super(core);
		this.isNew = true;

		this.addComponents(this.poolComponent, this.projectileComponent, this.chargeComponent,
				this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent);

		this.setDisplayIcon(PROJECTILE_ICON);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		this.chargeComponent.startCharging(entity, 10.0F);
	}

	private void startChargeEvent(LivingEntity entity, IAbility abiltiy) {
		this.hitTrackerComponent.clearHits();

		// Any main hand other than RIGHT uses the left-side animation.
		if (entity.func_184591_cq() == HandSide.RIGHT) {
			this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_RIGHT);
		} else {
			this.animationComponent.start(entity, CartAnimations.DIVINE_DEPARTURE_LEFT);
		}

		IHakiData haki = HakiDataCapability.get(entity);
		// A null haki capability counts as 0, the novice tier. Worked example: 200 experience
		// gives 2.0, the master branch, so the radius is 40 and the discharge length is 80.
		float hao = haki != null ? haki.getTotalHakiExp() / 100.0F : 0.0F;

		if (hao <= 1.0F) {
			this.radius = 10;
			this.haoMastery = 0;
		}
		else if (hao <= 1.75F) {
			this.radius = 25;
			this.haoMastery = 1;
		} else {
			this.radius = 40;
			this.haoMastery = 2;
		}
		this.color = new Color(16711680);

		this.discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
		// The discharge gets a fixed 40-tick life and a length of twice the tier radius.
		this.discharge.setAliveTicks(40);
		this.discharge.setLightningLength(radius * 2);
		this.discharge.setOutlineColor(color);

		// Added to the world only when the world flag is false; otherwise the discharge object is
		// built but not spawned.
		if (!entity.field_70170_p.field_72995_K) 
			entity.field_70170_p.func_217376_c(this.discharge);
	}

	private void duringChargeEvent(LivingEntity entity, IAbility ability) {
		// The 5-tick effect is renewed on every charge tick, so movement stays blocked until
		// shortly after the charge ends.
		entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 5, 1, false, false));
	}

	private void endChargeEvent(LivingEntity entity, IAbility abiltiy) {
		DivineDepartureProjectile proj = new DivineDepartureProjectile(entity.field_70170_p, entity);
		// Speed 3.0 and inaccuracy 1.0 are fixed and do not depend on the haki tier.
		this.projectileComponent.shoot(proj, entity, 3.0F, 1.0F);

		float cooldown = entity instanceof PlayerEntity ? PLAYER_COOLDOWN : NPC_COOLDOWN;
		cooldownComponent.startCooldown(entity, cooldown);

		this.animationComponent.stop(entity);

		// The cast to ServerWorld is reached only when the world flag is false.
		if (!entity.field_70170_p.field_72995_K) {
			((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
		}
	}

	/**
	 * Factory handed to ProjectileComponent; endChargeEvent builds its own projectile for the
	 * shot.
	 */
	private DivineDepartureProjectile createProjectile(LivingEntity entity) {
		return new DivineDepartureProjectile(entity.field_70170_p, entity);
	}
}
