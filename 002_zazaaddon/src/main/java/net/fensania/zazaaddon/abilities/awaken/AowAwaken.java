/*
 * Lets a user with the Art of Weather fighting style summon one tornado entity and steer it during
 * a short hold. Using the ability checks the style and then starts a 40-tick continuity. The start
 * event resets hit tracking and the held tornado. On the first tick the tornado is spawned where
 * the user is looking, and on later ticks it is aimed 5 blocks above that point. The end event
 * drops the reference and starts a 1200-tick cooldown. The proj field is the state these events
 * share, so the tick handler relies on the start handler having cleared it.
 */
package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.entities.WeatherTornadoEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class AowAwaken extends Ability {
   private static final ResourceLocation ICON = new ResourceLocation(
	      "zazaaddon", "textures/abilities/alts/aowawaken.png");
   private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "aow_awaken",
      new Pair[] {
         ImmutablePair.of("Summons a small focused tornado to damage enemies.", (IFormattableTextComponent)null)
      });
   private static final int COOLDOWN = 1200;
   private static final int HOLD_TIME = 40;
   private static final float DAMAGE = 15.0F;
   /**
    * Registered as a style ability that deals blunt and projectile air damage. The advanced
    * tooltip shows the 1200 cooldown, 40 hold and 15 damage figures, and the event handlers pass
    * the same values again as separate literals, so each place has to be edited on its own.
    */
   public static final AbilityCore<AowAwaken> INSTANCE = (new AbilityCore.Builder("Aow Awaken", AbilityCategory.STYLE, AowAwaken::new))
      .addDescriptionLine(DESCRIPTION)
      .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(1200.0F), ContinuousComponent.getTooltip(40.0F), DealDamageComponent.getTooltip(15.0F)})
      .setSourceHakiNature(SourceHakiNature.SPECIAL)
      .setSourceType(new SourceType[]{SourceType.BLUNT, SourceType.PROJECTILE})
      .setSourceElement(SourceElement.AIR)
	  .setIcon(ICON)
      .setUnlockCheck((user) -> {
         return false;
      })
      .build();

   private final ContinuousComponent continuityComponent = new ContinuousComponent(this);
   private final CooldownComponent cooldownComponent = new CooldownComponent(this);
   private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
   private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

   /**
    * The tornado spawned by the current hold. It is null between holds and before the first tick
    * of a hold, and that null is what tells the tick handler to spawn a new one.
    */
   private WeatherTornadoEntity proj = null;

   public AowAwaken(AbilityCore<AowAwaken> core) {
      super(core);
      this.isNew = true;
      this.continuityComponent.addStartEvent(this::startContinuityEvent);
      this.continuityComponent.addTickEvent(this::duringContinuityEvent);

      this.continuityComponent.addEndEvent(this::endContinuityEvent);

      // Registering the components lets the ability framework drive their events and timers.
      this.addComponents(new AbilityComponent[]{this.continuityComponent, this.cooldownComponent, this.hitTrackerComponent, this.dealDamageComponent});
      this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
      this.addUseEvent(this::useEvent);

      this.setDisplayIcon(ICON);
      if(xyz.pixelatedw.mineminenomi.config.ClientConfig.INSTANCE.isGoroBlue()) this.setDisplayIcon(ICON);
      this.addEquipEvent((entity, ability) -> {
         this.setDisplayIcon(ICON);
         if(xyz.pixelatedw.mineminenomi.config.ClientConfig.INSTANCE.isGoroBlue()) this.setDisplayIcon(ICON);
      });
   }

   private void useEvent(LivingEntity entity, IAbility ability) {
      IEntityStats stats = EntityStatsCapability.get(entity);
      if (stats == null) return;

      // Only the Art of Weather style may use this ability. An exception while reading the style
      // aborts silently, while a plain mismatch sends players a message explaining why.
      boolean hasCorrectStyle = false;
      try {
         if (stats.getFightingStyle() != null) {
            hasCorrectStyle = ModValues.ART_OF_WEATHER.equals(stats.getFightingStyle());
         }
      } catch (Throwable ignored) {
         return;
      }

      if (!hasCorrectStyle) {
         if (entity instanceof PlayerEntity) {
            ((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must equip the Art of Weather style to use this ability!"), entity.func_110124_au());
         }
         return;
      }

      // Runs continuity for 40 ticks, calling the tick handler every tick until the time runs out
      // or the tornado is gone.
      this.continuityComponent.triggerContinuity(entity, 40.0F);
   }

   private void startContinuityEvent(LivingEntity entity, IAbility ability) {
      this.hitTrackerComponent.clearHits();
      this.proj = null;
   }

   private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
      // Traces up to 30 blocks from the user on each tick. The hit location is both the spawn
      // point and the steering target.
      RayTraceResult rayTrace = WyHelper.rayTraceBlocksAndEntities(entity, 30.0D);

      // Spawns at most one tornado per hold, on the first tick after the start event clears proj.
      if(this.proj == null) {
         proj = new WeatherTornadoEntity(entity.field_70170_p, entity);
         proj.setMaxLife(200);
         proj.setSize(5.0F);
         proj.setSpeed(2.0F);
         proj.setBaseDamage(15.0F);
         proj.setDamageRange(8.0F);
         proj.setWeatherTornado(false);

         // The tornado is positioned at the traced hit point before it is added to the world.
         proj.func_70107_b(rayTrace.func_216347_e().field_72450_a, rayTrace.func_216347_e().field_72448_b, rayTrace.func_216347_e().field_72449_c);
         entity.field_70170_p.func_217376_c(proj);
      }

      // Steer the tornado towards a point above where the user is looking
      if (proj!=null && proj.func_70089_S()) {
         // The target is raised 5 blocks, so if the user looks at ground at y=64, the tornado is
         // aimed at y=69.
         Vector3d targetPos = rayTrace.func_216347_e().func_72441_c(0, 5, 0);
         proj.setVector(targetPos);
      } else {
         // If the tornado has died or been removed, the hold ends early, and the end handler and
         // its cooldown still run.
         this.continuityComponent.stopContinuity(entity);
      }
   }

   /**
    * The tornado is not removed here. Clearing the reference only means this ability stops
    * steering it.
    */
   private void endContinuityEvent(LivingEntity entity, IAbility ability) {
      this.proj = null;
      this.cooldownComponent.startCooldown(entity, 1200.0F);
   }

}
