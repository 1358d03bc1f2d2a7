/*
 * Turns punches into a stack-based imbued strike. The continuous phase inherited from
 * PunchAbility2 shows a limb skin overlay when it starts. Each hit during that phase applies fire,
 * healing and status effects scaled by the stacks left, then consumes one stack. The hit that
 * spends the last stack adds a finisher, and the next continuity tick stops the phase; the end
 * event hides the overlay and resets the stacks for the next use. Damage is read from the current
 * stack count, so it falls as stacks are spent, and the punch can be activated only during
 * continuity.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ZaZaImbuing extends PunchAbility2 {

	
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/imuimbue.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/imuimbue.png");
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "zaza_imbuing", ImmutablePair.of("Imbue your fists with the Flame Mother", null));
	
	/**
	 * Also shown in the tooltip; getPunchDamage gives explicit values only for 1, 2 and 3 stacks.
	 */
	private static final int MAX_STACKS = 3;
	private static final int COOLDOWN = 550;

	
	public static final AbilityCore<ZaZaImbuing> INSTANCE = new AbilityCore.Builder<ZaZaImbuing>("Mother Of Flame Imbuing", AbilityCategory.STYLE, ZaZaImbuing::new)
			.addDescriptionLine(DESCRIPTION)
			.addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
			.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								DealDamageComponent.getTooltip(8, 25),
								CooldownComponent.getTooltip(COOLDOWN),
								StackComponent.getTooltip(MAX_STACKS))
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceType(SourceType.FIST)
			.setSourceElement(SourceElement.MAGMA)
			.setIcon(DEFAULT_ICON)
			.build();

	/**
	 * Built once and shared by every instance of this ability.
	 */
	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder().setOverlayPart(AbilityOverlay.OverlayPart.LIMB).setTexture(ModResources.MOTHEROFFLAME).build();

	
	private final StackComponent stackComponent;
	private final SkinOverlayComponent skinOverlayComponent;
	
	public ZaZaImbuing(AbilityCore<ZaZaImbuing> core) {
		super(core);
		
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			super.setDisplayIcon(ALT_ICON);
		}
		
		this.stackComponent = new StackComponent(this, MAX_STACKS);
		this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
		
		this.addComponents(
				this.stackComponent,
				this.skinOverlayComponent
				);
		// continuousComponent comes from PunchAbility2, so these events are chained onto the
		// inherited component instead of a new one.
		this.continuousComponent.addTickEvent(this::duringContinuityEvent)
				.addEndEvent(this::endContinuityEvent)
				.addStartEvent(this::onContinuityStart);
		
		this.addEquipEvent(this::equipEvent);

		this.addCanUseCheck(AbilityLimits::fruitless);


	}
	
	public void equipEvent(LivingEntity entity, Ability ability) {
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue()) {
			super.setDisplayIcon(ALT_ICON);
		}
	}
	
	private void onContinuityStart(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.showAll(entity);
	}
	
	private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
		// Continuity stops only when field_72995_K is false and the stacks have reached zero,
		// which is what ends the phase after the finisher hit.
		if (!entity.field_70170_p.field_72995_K && this.stackComponent.getStacks() == 0) {
			this.continuousComponent.stopContinuity(entity);
		}
	}
	
	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		this.skinOverlayComponent.hideAll(entity);
		// Resetting here means the next activation begins with the default stack count rather than
		// the zero left by the finisher.
		this.stackComponent.revertStacksToDefault(entity, this);
	}
	
	@Override
	public float getPunchDamage() {
		// Three stacks give 22, two give 18 and one gives 16; zero or any other count falls back
		// to 8.
		int stacks = this.stackComponent.getStacks();
		if (stacks == 3) return 22.0F;
		if (stacks == 2) return 18.0F;
		if (stacks == 1) return 16.0F;
		return 8.0F;
	}
	
	@Override
	public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {
		// Hits made outside continuity apply no effects and spend no stacks, yet the method still
		// returns true.
		if (this.continuousComponent.isContinuous()) {
			
			// Set the target on fire
			AbilityHelper.setSecondsOnFireBy(target, 5, entity);
			
			// nextInt(10) < 3 gives a 3 in 10 chance of an extra particle, offset by up to 1 block
			// each way horizontally and up to 1 block above the target's base.
			if (entity.func_70681_au().nextInt(10) < 3) {
				WyHelper.spawnParticleEffect(ModParticleEffects.VENOM_DEMON.get(), entity,
						target.func_226277_ct_() + (entity.func_70681_au().nextDouble() - 0.5) * 2,
						target.func_226278_cu_() + entity.func_70681_au().nextDouble(),
						target.func_226281_cx_() + (entity.func_70681_au().nextDouble() - 0.5) * 2);
			}
			
			if (this.stackComponent.getStacks() > 0) {
				// Worked example: at 3 stacks the damage of 22 times 0.30 heals 6.6; at 1 stack,
				// 16 times 0.20 heals 3.2.
				int stacksLeft = this.stackComponent.getStacks();
				float damageDealt = this.getPunchDamage();
				
				// Scaled healing with stacks
				float healAmount = damageDealt * (0.15F + (stacksLeft * 0.05F)); // 20% to 30% depending on stacks
				// Healing is skipped when the attacker is already at full health.
				if (entity.func_110143_aJ() < entity.func_110138_aP()) {
					entity.func_70691_i(healAmount);
				}
				
				// Paralysis and movement block with stack scaling
				target.func_195064_c(new EffectInstance(ModEffects.PARALYSIS.get(), 40 + (stacksLeft * 20), 0));
				target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 20 + (stacksLeft * 15), 0));
				
				// Poison with stack scaling
				int poisonDuration = 100 + (stacksLeft * 20); // 6-8 seconds
				// With at most 3 stacks the cap of 4 is never reached, so the amplifier works out
				// to stacks minus one.
				int poisonAmplifier = Math.min(stacksLeft - 1, 4); // 0-2 levels
				target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), poisonDuration, poisonAmplifier));
			}
			
			// Venom particles at the target's center
			WyHelper.spawnParticleEffect(ModParticleEffects.VENOM_DEMON.get(), entity,
					target.func_226277_ct_(),
					target.func_226278_cu_() + target.func_213302_cg() / 2.0F,
					target.func_226281_cx_());
			
			// Consume stack
			this.stackComponent.addStacks(entity, this, -1);
			
			// FINAL HIT - When last stack is consumed, MASSIVE EFFECTS
			if (this.stackComponent.getStacks() == 0) {
				// Stacks are already zero at this point, so getPunchDamage returns 8 and the heal
				// comes to 6.4.
				float finalHeal = this.getPunchDamage() * 0.8F;
				if (entity.func_110143_aJ() < entity.func_110138_aP()) {
					entity.func_70691_i(finalHeal);
				}
		
				// Finisher: longer fire and maximum poison
				AbilityHelper.setSecondsOnFireBy(target, 10, entity);
				// Poison at amplifier 4 for 200 ticks, above the 0 to 2 range that regular hits
				// apply.
				target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), 200, 4));
				
	
				for (int i = 0; i < 6; i++) {
					// Places six particles 60 degrees apart at radius 1.5 around the target, 0.5
					// above its base; for example i = 1 gives offsets of 0.75 in x and about 1.30
					// in z.
					double angle = (i * Math.PI * 2) / 6;
					double radius = 1.5;
					double x = target.func_226277_ct_() + Math.cos(angle) * radius;
					double z = target.func_226281_cx_() + Math.sin(angle) * radius;
					WyHelper.spawnParticleEffect(ModParticleEffects.VENOM_DEMON.get(), entity,
							x, target.func_226278_cu_() + 0.5, z);
				}
			}
		}
		return true;
	}
	
	@Override
	public Predicate<LivingEntity> canActivate() {
		// The predicate ignores its entity argument, so the punch can activate only while this
		// instance's continuous phase is running.
		return (entity) -> this.continuousComponent.isContinuous();
	}

	@Override
	public int getUseLimit() {
		return -1;
	}

	@Override
	public float getPunchCooldown() {
		// The punch cooldown reuses COOLDOWN, the same 550 shown in the tooltip.
		return COOLDOWN;
	}
	
	@Override
	public boolean isParallel() {
		return true;
	}
}
