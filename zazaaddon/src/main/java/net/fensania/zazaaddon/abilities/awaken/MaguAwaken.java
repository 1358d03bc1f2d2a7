/*
 * Runs a toggled ability that boosts the user's stats, shows a tinted skin overlay, keeps
 * regeneration up, spawns particles and blocks a fixed set of damage sources while it is active.
 * Using the ability starts a continuous phase with a hold time of 400. The start hook applies the
 * modifiers and overlay, and the tick hook does server-side upkeep. The end hook removes both and
 * starts a cooldown that grows with how long the phase ran. A nested event subscriber reads the
 * same active state through the entity's ability data, so it acts on both attacker and victim.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class MaguAwaken extends Ability {

   private static final ResourceLocation DEFAULT_ICON =
      new ResourceLocation("zazaaddon", "textures/abilities/alts/maguawaken.png");

   private static final ResourceLocation ICON =
      new ResourceLocation("zazaaddon", "textures/abilities/alts/magu_awaken.png");

   private static final ITextComponent[] DESCRIPTION =
      AbilityHelper.registerDescriptionText("zazaaddon", "Magu_awaken",
         new Pair[]{ImmutablePair.of("Dramatically increases the user's attacks and body functions through intensified heat. Makes the user immune to fire damage. Can be toggled on/off at will.", null)});

   /**
    * The tooltip numbers are literals that repeat HOLD_TIME, MIN_COOLDOWN and MAX_COOLDOWN, so
    * changing a constant needs the matching change here.
    */
   public static final AbilityCore<MaguAwaken> INSTANCE =
      new AbilityCore.Builder<MaguAwaken>("Magu Awaken", AbilityCategory.DEVIL_FRUITS, MaguAwaken::new)
         .addDescriptionLine(DESCRIPTION)
         .setIcon(ICON)
         .addAdvancedDescriptionLine(
              AbilityDescriptionLine.NEW_LINE,
              ContinuousComponent.getTooltip(400),
              CooldownComponent.getTooltip(250, 950),
              ChangeStatsComponent.getTooltip()
         )
         .setSourceHakiNature(SourceHakiNature.HARDENING)
         .setSourceType(SourceType.FIST)
         .setIcon(DEFAULT_ICON)
         .build();

   private static final AbilityOverlay OVERLAY =
      new AbilityOverlay.Builder()
         .setRenderType(AbilityOverlay.RenderType.NORMAL)
         .setColor(xyz.pixelatedw.mineminenomi.wypi.WyHelper.hexToRGB("#8B0000CC"))
         .build();

   /**
    * MULTIPLY_BASE adds 0.45 times the attribute's base value, so a base of 4 gains 1.8. The fixed
    * UUIDs tie each modifier to one identity for applying and later removing it.
    */
   private static AbilityAttributeModifier MULTIPLIER =
      new AbilityAttributeModifier(UUID.fromString("759964a6-57e5-478f-b16c-6295eb1b375f"), INSTANCE, "Magu Awaken Multiplier", 0.45D, AttributeModifier.Operation.MULTIPLY_BASE);
   /**
    * ADDITION adds the flat amount straight onto the attribute.
    */
   private static AbilityAttributeModifier MOVEMENT_MODIFIER =
      new AbilityAttributeModifier(UUID.fromString("759964a5-5347-4509-9beb-29271139224a"), INSTANCE, "Magu Awaken Movement", 0.06D, AttributeModifier.Operation.ADDITION);
   private static AbilityAttributeModifier JUMP_MODIFIER =
      new AbilityAttributeModifier(UUID.fromString("4628e0ba-ace3-4ec5-bf6f-8c894f1c29fb"), INSTANCE, "Magu Awaken Jump", 2D, AttributeModifier.Operation.ADDITION);
   private static AbilityAttributeModifier PUNCH_MODIFIER =
      new AbilityAttributeModifier(UUID.fromString("3728e0ba-ec61-422c-9d76-1693e9b05107"), INSTANCE, "Magu Awaken Punch", 1D, AttributeModifier.Operation.ADDITION);

   /**
    * HOLD_TIME is the continuity length passed on use, and the cooldown at the end is clamped
    * between MIN_COOLDOWN and MAX_COOLDOWN.
    */
   private static final int HOLD_TIME = 400;
   private static final int MIN_COOLDOWN = 250;
   private static final int MAX_COOLDOWN = 950;

   private final ContinuousComponent continuousComponent;
   private final ChangeStatsComponent changeStatsComponent;
   private final DamageTakenComponent damageTakenComponent;
   private final SkinOverlayComponent skinOverlayComponent;

   public MaguAwaken(AbilityCore<MaguAwaken> core) {
      super(core);
      this.isNew = true;
      // Each phase of the continuous component is routed to one of the hooks below, so all stat
      // and overlay state changes happen inside those hooks.
      this.continuousComponent = (new ContinuousComponent(this, true))
              .addStartEvent(this::startContinuityEvent)
              .addTickEvent(this::duringContinuityEvent)
              .addEndEvent(this::endContinuityEvent);
      this.changeStatsComponent = new ChangeStatsComponent(this);
      this.damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.DAMAGE);
      this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);
      this.addComponents(this.continuousComponent, this.changeStatsComponent, this.damageTakenComponent, this.skinOverlayComponent);

      // MULTIPLIER goes onto two attributes, while movement, jump height and punch damage each get
      // their own flat bonus.
      this.changeStatsComponent.addAttributeModifier(Attributes.field_233825_h_, MULTIPLIER);
      this.changeStatsComponent.addAttributeModifier(Attributes.field_233823_f_, MULTIPLIER);
      this.changeStatsComponent.addAttributeModifier(Attributes.field_233821_d_, MOVEMENT_MODIFIER);
      this.changeStatsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT, JUMP_MODIFIER);
      this.changeStatsComponent.addAttributeModifier(ModAttributes.PUNCH_DAMAGE, PUNCH_MODIFIER);

      this.addUseEvent(this::useEvent);
      this.setDisplayIcon(ICON);
      this.setDisplayIcon(DEFAULT_ICON);
   }

   private void useEvent(LivingEntity entity, IAbility ability) {
      // Each use hands control to the continuous component, which then fires the start, tick and
      // end hooks.
      this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
   }

   private void startContinuityEvent(LivingEntity entity, IAbility ability) {
      // Overlay and modifiers are applied together here and removed together in
      // endContinuityEvent, so they stay paired.
      this.skinOverlayComponent.showAll(entity);
      this.changeStatsComponent.applyModifiers(entity);
   }

   private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
      // Only the server side runs this upkeep.
      if (entity.field_70170_p.field_72995_K) return;
      // Regeneration II lasts one heal interval (25 ticks) and is re-added once it has run out.
      if (!entity.func_70644_a(Effects.field_76428_l))
         entity.func_195064_c(new EffectInstance(Effects.field_76428_l, 25, 1));

      // The continue time is tested modulo 3, so particles spawn at ticks 0, 3, 6 and so on, at
      // the entity's coordinates.
      if (this.continuousComponent.getContinueTime() % 3.0F == 0.0F) {
         WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.MAGU_LOGIA.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
         WyHelper.spawnParticleEffect((ParticleEffect)ModParticleEffects.DAI_ENKAI_1.get(), entity, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
      }
      // Runs every server tick, so whatever these two calls reset is cleared again at once rather
      // than left to run down.
      entity.func_70066_B();
      if (entity.func_223314_ad() > 0) entity.func_241209_g_(0);
   }

   private void endContinuityEvent(LivingEntity entity, IAbility ability) {
      this.skinOverlayComponent.hideAll(entity);
      this.changeStatsComponent.removeModifiers(entity);
      // The cooldown is the base plus the time spent active. A phase of 400 gives 250 + 400 = 650,
      // and one of 800 would give 1050, which the next line clamps to 950.
      float cooldown = (float)MIN_COOLDOWN + this.continuousComponent.getContinueTime();
      if (cooldown > (float)MAX_COOLDOWN) cooldown = (float)MAX_COOLDOWN;
      // cooldownComponent is not declared in this class, so it is inherited from Ability.
      this.cooldownComponent.startCooldown(entity, cooldown);
   }

   private float onDamageTaken(LivingEntity entity, IAbility ability, net.minecraft.util.DamageSource src, float dmg) {
      // The component handler passes damage through unchanged unless the ability is currently
      // running.
      if (!this.continuousComponent.isContinuous()) return dmg;
      // Fire-type sources and four fixed static sources are reduced to zero. onLivingAttack tests
      // the same set and must be kept in step with it.
      if (src.func_76347_k() || src == net.minecraft.util.DamageSource.field_76371_c
              || src == net.minecraft.util.DamageSource.field_190095_e
              || src == net.minecraft.util.DamageSource.field_76372_a
              || src == net.minecraft.util.DamageSource.field_76370_b)
         return 0.0F;
      return dmg;
   }

   /**
    * The annotation registers these static handlers on the Forge event bus, so they run for every
    * living entity, not just users of this ability.
    */
   @Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
   public static final class MaguHooks {

      @SubscribeEvent
      public static void onLivingHurt(LivingHurtEvent event) {
         LivingEntity target = event.getEntityLiving();
         // Handles server-side hurt events only.
         if (target == null || target.field_70170_p.field_72995_K) return;

         DamageSource src = event.getSource();
         // Projectile damage is skipped, so only direct hits from an active user trigger the
         // effect on the target.
         if (src.func_76352_a()) return;

         // Only a living attacker is checked, and only if its equipped Magu Awaken is running.
         Entity attacker = src.func_76346_g();
         if (!(attacker instanceof LivingEntity)) return;
         if (!isMaguActive((LivingEntity)attacker)) return;

         // The call with 8 is skipped when either check on the target returns true.
         if (!target.func_230279_az_() && !target.func_203008_ap()) {
            target.func_70015_d(8);
         }
      }

      @SubscribeEvent
      public static void onLivingAttack(LivingAttackEvent event) {
         LivingEntity victim = event.getEntityLiving();
         if (victim == null || victim.field_70170_p.field_72995_K) return;
         // Only victims whose ability is running are handled. Cancelling the attack event stops
         // the hit before any hurt processing.
         if (!isMaguActive(victim)) return;

         DamageSource src = event.getSource();
         if (src.func_76347_k()
                 || src == DamageSource.field_76371_c
                 || src == DamageSource.field_190095_e
                 || src == DamageSource.field_76372_a
                 || src == DamageSource.field_76370_b) {
            event.setCanceled(true);
         }
      }

      /**
       * Reads the entity's ability capability and looks up the equipped instance of this ability
       * by its core.
       */
      private static boolean isMaguActive(LivingEntity entity) {
         IAbilityData data = AbilityDataCapability.get(entity);
         // Entities without ability data count as inactive.
         if (data == null) return false;
         // Returns null when the ability is not equipped, which the next line treats as inactive.
         MaguAwaken ability = (MaguAwaken) data.getEquippedAbility(INSTANCE);
         return ability != null && ability.isContinuous();
      }
   }
}
