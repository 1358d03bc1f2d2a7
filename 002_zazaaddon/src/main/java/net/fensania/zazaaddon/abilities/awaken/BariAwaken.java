/*
 * Toggles a guard that encloses the user in two hollow spheres of barrier blocks and holds them in
 * place. The first use starts continuity, which builds the spheres, records each placed position
 * in posList and starts the crossed-arms animation. Each tick then renews short movement-block and
 * guarding effects and pushes the user downward. Using it again stops continuity, which removes
 * the recorded positions that still hold barrier blocks, clears the effects and animation, and
 * starts a cooldown sized by how long the guard was held.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.block.AirBlockProtectionRule;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class BariAwaken extends Ability {
	private static final ResourceLocation DEFAULT_ICON = ModResources.BarrierGuard;
	private static final ResourceLocation ALT_ICON = ModResources.BarrierGuard;

   private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
      "bari_awaken", new Pair[]{ImmutablePair.of("Creates a barrier sphere around the user whilst they cross their arms, making them immobile but heavily protected.", (IFormattableTextComponent)null)});
   private static final int COOLDOWN = 200;

   /**
    * Wall-clock time in milliseconds when the guard went up. The end handler uses it to size the
    * cooldown.
    */
   private long startTime;
   public static final AbilityCore<BariAwaken> INSTANCE = (new AbilityCore.Builder("Barrier Guard", AbilityCategory.DEVIL_FRUITS, BariAwaken::new))
   .addDescriptionLine(DESCRIPTION)
   .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
      AbilityDescriptionLine.NEW_LINE,
      CooldownComponent.getTooltip(200.0F),
      ContinuousComponent.getTooltip()})
   .setIcon(DEFAULT_ICON)
   .build();
   /**
    * Passed to sphere creation to decide which existing blocks may be replaced. It is built from
    * the air rule alone.
    */
   private static final BlockProtectionRule GRIEF_RULE = (new BlockProtectionRule.Builder(new BlockProtectionRule[]{AirBlockProtectionRule.INSTANCE})).build();
   private final AnimationComponent animationComponent = new AnimationComponent(this);
   private final ContinuousComponent continuousComponent = (new ContinuousComponent(this, true)).addStartEvent(this::startContinuityEvent).addEndEvent(this::endContinuityEvent).addTickEvent(this::onTickEvent);
   /**
    * Positions of the barrier blocks placed by both spheres. A non-empty list means the current
    * spheres are still standing, and the end handler empties it.
    */
   private List<BlockPos> posList = new ArrayList<>();
   private boolean isActive = false;

   public BariAwaken(AbilityCore<BariAwaken> core) {
      super(core);
      this.isNew = true;
      this.addComponents(new AbilityComponent[]{this.continuousComponent, this.animationComponent});
      this.addUseEvent(this::useEvent);
   }

   private void useEvent(LivingEntity entity, IAbility ability) {
      // Each use flips the guard: it starts when inactive and stops when active.
      if(!this.continuousComponent.isContinuous()) {
         this.continuousComponent.startContinuity(entity);
      } else {
         this.continuousComponent.stopContinuity(entity);
      }
   }

   private void onTickEvent(LivingEntity entity, IAbility ability) {
      // The effects last only 2 ticks and are renewed every tick, so they cover the hold without
      // outlasting it by more than a couple of ticks.
      entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
      entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));
      // A strong downward velocity every tick keeps the user pressed down inside the sphere.
      AbilityHelper.setDeltaMovement(entity, 0.0D, -5.0D, 0.0D);
   }

   private void startContinuityEvent(LivingEntity entity, IAbility ability) {
      // Spheres are built only when none are recorded. A start while positions remain does
      // nothing, leaving the animation off and startTime unchanged.
      if(this.posList.isEmpty()) {
         World world = entity.field_70170_p;
         BlockPos entityPos = entity.func_233580_cy_();
         // Shells of radius 5 and 6 around the user's block position form a barrier two blocks
         // thick.
         this.posList.addAll(AbilityHelper.createEmptySphere(world, entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p(), 5, ModBlocks.BARRIER.get(), GRIEF_RULE));
         this.posList.addAll(AbilityHelper.createEmptySphere(world, entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p(), 6, ModBlocks.BARRIER.get(), GRIEF_RULE));
         this.isActive = true;
         this.startTime = System.currentTimeMillis();
         this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
         // Applied at once so the user is locked in place before the first tick runs.
         entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
         entity.func_195064_c(new EffectInstance(ModEffects.GUARDING.get(), 2, 1, false, false));
      }
   }

   private void endContinuityEvent(LivingEntity entity, IAbility ability) {
      for (BlockPos pos : this.posList) {
         // Only positions that still hold a barrier block are reset to air. A position that now
         // holds something else is left alone.
         if(entity.field_70170_p.func_180495_p(pos).func_177230_c() == ModBlocks.BARRIER.get()) {
            entity.field_70170_p.func_175656_a(pos, Blocks.field_150350_a.func_176223_P());
         }
      }

      this.posList.clear();
      this.isActive = false;
      this.animationComponent.stop(entity);
      entity.func_195063_d(ModEffects.MOVEMENT_BLOCKED.get());
      entity.func_195063_d(ModEffects.GUARDING.get());
      // Cooldown lasts as long as the guard was held, but at least 200 ticks
      long duration = System.currentTimeMillis() - this.startTime;
      // Converts milliseconds to ticks at 50 ms per tick. A 15 s hold is 15000 ms, which gives 300
      // ticks and a 300-tick cooldown. A 5 s hold gives 100 ticks, which the floor raises to 200.
      int ticksDuration = (int)(duration / 50L);
      int cooldown = Math.max(200, ticksDuration);
      // Uses the cooldown component inherited from the superclass, since this class adds only
      // continuity and animation components.
      super.cooldownComponent.startCooldown(entity, (float)cooldown);
   }
}
