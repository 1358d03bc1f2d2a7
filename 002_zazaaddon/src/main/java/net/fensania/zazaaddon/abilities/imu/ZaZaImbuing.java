/*
 * Implements a toggled fist ability: while its continuous component runs, a limb skin overlay is
 * shown and each punch spends one of three stacks. The remaining stack count sets the value from
 * getPunchDamage and the size of the heal, paralysis, movement block and poison applied in
 * onHitEffect. Spending the last stack triggers a stronger finishing burst. On a later tick,
 * duringContinuityEvent sees zero stacks and stops continuity. The end handler then hides the
 * overlay and restores the stacks, so the start, tick and end handlers work as one cycle.
 */
package net.fensania.zazaaddon.abilities.imu;

import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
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
   private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "zaza_imbuing", new Pair[]{ImmutablePair.of("Imbue your fists with the Flame Mother", (Object)null)});
   private static final int MAX_STACKS = 3;
   private static final int COOLDOWN = 550;

   public static final AbilityCore<ZaZaImbuing> INSTANCE = new AbilityCore.Builder("Mother Of Flame Imbuing", AbilityCategory.DEVIL_FRUITS, ZaZaImbuing::new)
         .addDescriptionLine(DESCRIPTION)
         .addDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE})
         .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, DealDamageComponent.getTooltip(8.0F, 25.0F), CooldownComponent.getTooltip((float)COOLDOWN), StackComponent.getTooltip(3)})
         .setSourceHakiNature(SourceHakiNature.SPECIAL)
         .setSourceType(new SourceType[]{SourceType.FIST})
         .setSourceElement(SourceElement.MAGMA)
         .setIcon(DEFAULT_ICON)
         .build();
   private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
         .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
         .setTexture(ModResources.MOTHEROFFLAME)
         .build();
   /**
    * Starts with 3 stacks. onHitEffect removes one per hit while continuous, and
    * endContinuityEvent puts them back.
    */
   private final StackComponent stackComponent = (new StackComponent(this, 3));
   private final SkinOverlayComponent skinOverlayComponent;

   /**
    * Registers the stack and overlay components and hooks the start, tick and end handlers onto
    * the inherited continuousComponent. ALT_ICON replaces DEFAULT_ICON when the client config's
    * isGoroBlue is set.
    */
   public ZaZaImbuing(AbilityCore<ZaZaImbuing> core) {
      super(core);
      super.setDisplayIcon(DEFAULT_ICON);
      if (ClientConfig.INSTANCE.isGoroBlue()) {
         super.setDisplayIcon(ALT_ICON);
      }
      this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY, new AbilityOverlay[0]);
      this.addComponents(new AbilityComponent[]{this.stackComponent, this.skinOverlayComponent});
      this.continuousComponent.addTickEvent(this::duringContinuityEvent)
            .addEndEvent(this::endContinuityEvent)
            .addStartEvent(this::onContinuityStart);
      super.addEquipEvent(this::equipEvent);
   }
   /**
    * Repeats the constructor's icon choice each time the ability is equipped, reading ClientConfig
    * again.
    */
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
      // Ends the toggle once every stack is spent. The check runs only when the world's
      // field_72995_K is false, so stopContinuity is called from that side alone.
      if (!entity.field_70170_p.field_72995_K && this.stackComponent.getStacks() == 0) {
         this.continuousComponent.stopContinuity(entity);
      }
   }

   private void endContinuityEvent(LivingEntity entity, IAbility ability) {
      this.skinOverlayComponent.hideAll(entity);
      // Restoring stacks here means the next activation does not begin with the zero count that
      // just stopped continuity.
      this.stackComponent.revertStacksToDefault(entity, this);
   }

	/**
	 * Damage is picked by the stacks remaining before the hit spends one: 3 gives 22, 2 gives 18
	 * and 1 gives 16. A count of 0, or any other count, falls back to 8.
	 */
	public float getPunchDamage() {
		int stacks = this.stackComponent.getStacks();
		if (stacks == 3) {
			return 22.0F;
		} else if (stacks == 2) {
			return 18.0F;
		} else if (stacks == 1) {
			return 16.0F;
		}
		return 8.0F;
	}

	public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource damageSource) {
	    // Outside continuity no extra effects are applied, and true is returned either way.
	    if (continuousComponent.isContinuous()) {
	        AbilityHelper.setSecondsOnFireBy(target, 5, entity);

	        // nextInt(10) < 3 matches 3 of the 10 outcomes, so about 30% of hits spawn this extra
	        // particle. It is shifted by [-1, 1) on the first and third coordinates and by [0, 1)
	        // on the second.
	        if (entity.func_70681_au().nextInt(10) < 3) {
	            WyHelper.spawnParticleEffect(
	                    ModParticleEffects.VENOM_DEMON.get(),
	                    entity,
	                    target.func_226277_ct_() + (entity.func_70681_au().nextDouble() - 0.5) * 2,
	                    target.func_226278_cu_() + entity.func_70681_au().nextDouble(),
	                    target.func_226281_cx_() + (entity.func_70681_au().nextDouble() - 0.5) * 2);
	        }

	        if (stackComponent.getStacks() > 0) {
	            int stacksLeft = stackComponent.getStacks();
	            float damageDealt = getPunchDamage();
	            // The heal scales with stacks twice, through the damage and through the factor: 3
	            // stacks give 22 × 0.30 = 6.6, 2 give 18 × 0.25 = 4.5, and 1 gives 16 × 0.20 =
	            // 3.2.
	            float healAmount = damageDealt * (0.15f + (stacksLeft * 0.05f));

	            if (entity.func_110143_aJ() < entity.func_110138_aP()) {
	                entity.func_70691_i(healAmount);
	            }

	            // With 3 stacks paralysis lasts 100 ticks and the movement block lasts 65. With 1
	            // stack they last 60 and 35.
	            target.func_195064_c(new EffectInstance(ModEffects.PARALYSIS.get(), 40 + stacksLeft * 20, 0));

	            target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 20 + stacksLeft * 15, 0));

	            // 3 stacks give 160 ticks at amplifier 2, and 1 stack gives 120 ticks at amplifier
	            // 0. Math.min caps the amplifier at 4.
	            int poisonDuration = 100 + stacksLeft * 20;
	            int poisonAmplifier = Math.min(stacksLeft - 1, 4);
	            target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), poisonDuration, poisonAmplifier));
	        }

	        WyHelper.spawnParticleEffect(
	                ModParticleEffects.VENOM_DEMON.get(),
	                entity,
	                target.func_226277_ct_(),
	                target.func_226278_cu_() + target.func_213302_cg() / 2.0f,
	                target.func_226281_cx_());

	        // The stack is spent after all the stack-scaled effects above, so they use the count
	        // from before this hit.
	        stackComponent.addStacks(entity, this, -1);

	        // Last stack used: stronger finishing effects and a ring of particles around the target
	        if (stackComponent.getStacks() == 0) {
	            // Stacks are now 0, so getPunchDamage falls to 8 and the final heal is 8 × 0.80 =
	            // 6.4, however strong the earlier hits were.
	            float finalHeal = getPunchDamage() * 0.80f;
	            if (entity.func_110143_aJ() < entity.func_110138_aP()) {
	                entity.func_70691_i(finalHeal);
	            }

	            AbilityHelper.setSecondsOnFireBy(target, 10, entity);

	            // Follows the stack-scaled poison from this same hit (120 ticks at amplifier 0
	            // when 1 stack was left) with 200 ticks at amplifier 4.
	            target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), 200, 4));

	            int particleCount = 6;
	            double radius = 1.5;
	            // Places six particles at 60-degree steps (angle i·π/3) on a circle of radius 1.5
	            // around the target, 0.5 above its func_226278_cu_ value.
	            for (int i = 0; i < particleCount; i++) {
	                double angle = i * Math.PI * 2.0 / particleCount;
	                double px = target.func_226277_ct_() + Math.cos(angle) * radius;
	                double pz = target.func_226281_cx_() + Math.sin(angle) * radius;
	                WyHelper.spawnParticleEffect(
	                        ModParticleEffects.VENOM_DEMON.get(),
	                        entity,
	                        px,
	                        target.func_226278_cu_() + 0.5,
	                        pz);
	            }
	        }
	    }
	    return true;
	}






   /**
    * The predicate ignores the entity and passes only while continuity is already running.
    */
   public Predicate<LivingEntity> canActivate() {
      return (entity) -> {
         return this.continuousComponent.isContinuous();
      };
   }

   public int getUseLimit() {
      return -1;
   }

   public float getPunchCooldown() {
      return (float)COOLDOWN;
   }

   public boolean isParallel() {
      return true;
   }
}
