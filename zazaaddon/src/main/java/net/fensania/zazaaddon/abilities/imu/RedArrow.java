package net.fensania.zazaaddon.abilities.imu;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.entities.TrackingLightningEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.math.VectorHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.entities.projectiles.goro.LightningEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Hold-to-fire ability. While continuity lasts, each swing fires a red arrow. A tracking arrow can
 * be steered up to 5 times by looking at a new target. All tracking state is per ability instance.
 */
public class RedArrow extends Ability {

	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/redarrow.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/redarrow.png");

	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
			"red_arrow",
			Pair.of("Shoots out a barrage of red arrow projectiles at enemies that can paralyze targets.", null));

	/**
	 * HOLD_TIME feeds both triggerContinuity and the tooltip, so one change updates both.
	 */
	private static final int HOLD_TIME = 85;
	private static final int COOLDOWN = 800;

	// Signature color definition - dark red
	private static final java.awt.Color BRIGHT_RED_COLOR = new java.awt.Color(70, 0, 0, 255);

	// Tracking the primary arrow that tracks targets
	private TrackingLightningEntity primaryArrow = null;

	// Tracks which entity is being targeted in the crosshairs
	private LivingEntity currentTarget = null;

	// Time to wait before redirecting to prevent jitter
	private int redirectCooldown = 0;
	
	// Number of times we've redirected (to limit excessive redirects)
	private int redirectCount = 0;
	
	// Flag to indicate we need a redirection
	private boolean needsRedirection = false;
	
	// Track all arrow segments by their unique IDs
	private final Map<UUID, LightningEntity> arrowSegments = new HashMap<>();

	public static final AbilityCore<RedArrow> INSTANCE = new AbilityCore.Builder<>("Red Arrow", AbilityCategory.DEVIL_FRUITS,
		RedArrow::new)
		.addDescriptionLine(DESCRIPTION)
		.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] { AbilityDescriptionLine.NEW_LINE,
				CooldownComponent.getTooltip(COOLDOWN),
				ContinuousComponent.getTooltip(HOLD_TIME) })
		
		.setSourceHakiNature(SourceHakiNature.SPECIAL)
		.setSourceType(SourceType.PROJECTILE)
		.setSourceElement(SourceElement.NONE)
		.setIcon(DEFAULT_ICON)
		.build();

	private final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this, true)
			.addStartEvent(this::startContinuityEvent).addEndEvent(this::endContinuityEvent);

	private final SwingTriggerComponent swingTriggerComponent = (SwingTriggerComponent) new SwingTriggerComponent(this)
			.addSwingEvent(this::swingEvent);

	private final RangeComponent rangeComponent = new RangeComponent(this);
	
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	public RedArrow(AbilityCore<RedArrow> core) {
		super(core);

		this.isNew = true;
		super.addComponents(this.continuousComponent, this.swingTriggerComponent, this.rangeComponent, this.dealDamageComponent);
		super.addUseEvent(this::onUseEvent);
		
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue())
			super.setDisplayIcon(ALT_ICON);
		
		super.addEquipEvent(this::equipEvent);
		super.addTickEvent((entity, ability) -> this.onTickEvent(entity, ability));
	}
	
	public void equipEvent(LivingEntity entity, Ability ability) {
		super.setDisplayIcon(DEFAULT_ICON);
		if (ClientConfig.INSTANCE.isGoroBlue())
			super.setDisplayIcon(ALT_ICON);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Continuity lasts HOLD_TIME ticks. Swings during that window fire arrows.
		continuousComponent.triggerContinuity(entity, HOLD_TIME);
	}

	/**
	 * Resets steering state so a new activation starts with 5 redirects and no stale target. It
	 * also clears segments left from before.
	 */
	private void startContinuityEvent(LivingEntity entity, IAbility ability) {
		// Reset all tracking variables
		this.primaryArrow = null;
		this.currentTarget = null;
		this.redirectCount = 0;
		this.redirectCooldown = 0;
		this.needsRedirection = false;
		
		// Clean up any leftover segments
		for (LightningEntity segment : arrowSegments.values()) {
			if (segment != null && !segment.field_70128_L) {
				segment.func_70106_y();
			}
		}
		arrowSegments.clear();
	}

	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
		// Cooldown starts whenever continuity ends, then any live arrow and segments go through
		// the field_70128_L check and func_70106_y.
		cooldownComponent.startCooldown(entity, COOLDOWN);
		
		// Clean up arrows
		if (primaryArrow != null && !primaryArrow.field_70128_L) {
			primaryArrow.func_70106_y();
			primaryArrow = null;
		}
		
		for (LightningEntity segment : arrowSegments.values()) {
			if (segment != null && !segment.field_70128_L) {
				segment.func_70106_y();
			}
		}
		arrowSegments.clear();
	}

	private void swingEvent(LivingEntity entity, IAbility ability) {
	    if (continuousComponent.isContinuous()) {
	        // Only one tracking arrow is kept at a time. A swing while it is alive only plays the
	        // sound. A straight arrow leaves primaryArrow null, so the next swing fires another.
	        if (primaryArrow == null || primaryArrow.field_70128_L) {
	            createPrimaryArrow(entity);
	        }
	        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), 
	            ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
	    }
	}
	
	// Simple method that just handles target switching
	private void onTickEvent(LivingEntity entity, IAbility ability) {
		// Straight fallback arrows are never steered, because primaryArrow stays null for them.
		if (!(entity instanceof PlayerEntity) || primaryArrow == null || primaryArrow.field_70128_L) {
			return;
		}
		
		// If we're on cooldown, count down
		if (redirectCooldown > 0) {
			redirectCooldown--;
		}
		
		// Find what the player is looking at
		LivingEntity newTarget = findTargetInCrosshairs(entity);
		
		// Only redirect if:
		// 1. We have a valid new target
		// 2. It's different from our current target
		// 3. We're not on cooldown
		// 4. We haven't redirected too many times
		if (newTarget != null && 
			(currentTarget == null || !currentTarget.equals(newTarget)) && 
			redirectCooldown <= 0 && 
			redirectCount < 5) {
			
			// Update our tracking target
			currentTarget = newTarget;
			
			// Set up the need for redirection
			needsRedirection = true;
			
			// Start redirection cooldown (prevent constant redirection)
			redirectCooldown = 10; // 10 tick cooldown
			
		}
		
		// Handle redirection - we create an L-shaped path
		if (needsRedirection) {
			// Create an L-shaped lightning path
			createLShapedSegment(
				entity,
				primaryArrow.func_213303_ch(), // Start at current position
				currentTarget // Go to current target
			);
			
			// Each redirect spawns two segments (node plus beam) and uses one of the 5 allowed
			// redirects.
			redirectCount++;
			needsRedirection = false;
		}
	}
	
	/**
	 * Creates a short connection node at the redirection point,
	 * followed by a straight line to the target
	 */
	private void createLShapedSegment(LivingEntity shooter, Vector3d startPos, LivingEntity target) {
		// No target means nothing is spawned, but the caller still counts the redirect.
		if (target == null) return;

		// Use fixed strong parameters
		final float damage = 80.0F;
		final float size = 0.03F;
		final float length = 100.0F; 
		final float travelSpeed = 7.0F; 

		// VISUAL FEEDBACK - Play redirection sound
		shooter.field_70170_p.func_184148_a(null, 
			startPos.field_72450_a, startPos.field_72448_b, startPos.field_72449_c,
			ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 1.5F, 1.2F);

		// Calculate target position - aim at center of mass
		Vector3d targetPos = target.func_213303_ch().func_72441_c(0.0, target.func_213302_cg() / 2.0f, 0.0);
		
		// Calculate direction vector to target
		Vector3d direction = targetPos.func_178788_d(startPos).func_72432_b();
		float yaw = (float) Math.toDegrees(Math.atan2(-direction.field_72450_a, direction.field_72449_c));
		float pitch = (float) Math.toDegrees(-Math.asin(direction.field_72448_b));
		
		// First segment - short node at the redirection point
		LightningEntity connectionNode = new LightningEntity(shooter, startPos.field_72450_a, startPos.field_72448_b, startPos.field_72449_c, yaw, pitch, 0.5f, 0, getCore());
		configureRedArrowSegment(connectionNode, 0.08F, 5.0F); 
		shooter.field_70170_p.func_217376_c(connectionNode);
		
		// Store the segment
		arrowSegments.put(connectionNode.func_110124_au(), connectionNode);
		
		// Second segment - straight line toward target
		LightningEntity segment = new LightningEntity(shooter, startPos.field_72450_a, startPos.field_72448_b, startPos.field_72449_c, yaw, pitch, length, travelSpeed, getCore());
		
		// Set motion
		try {
			// Motion is direction times travelSpeed per axis, e.g. a unit direction (0.6, 0, 0.8)
			// gives (4.2, 0, 5.6). Any reflection failure, including a missing field, falls back
			// to func_213317_d with the same vector.
			Field motionXField = LightningEntity.class.getDeclaredField("motionX");
			motionXField.setAccessible(true);
			motionXField.setDouble(segment, direction.field_72450_a * travelSpeed);
			
			Field motionYField = LightningEntity.class.getDeclaredField("motionY");
			motionYField.setAccessible(true);
			motionYField.setDouble(segment, direction.field_72448_b * travelSpeed);
			
			Field motionZField = LightningEntity.class.getDeclaredField("motionZ");
			motionZField.setAccessible(true);
			motionZField.setDouble(segment, direction.field_72449_c * travelSpeed);
		} catch (Exception e) {
			segment.func_213317_d(direction.func_186678_a(travelSpeed));
		}
		
		// Apply configuration
		configureRedArrowSegment(segment, size, damage);
		
		// Add to world
		shooter.field_70170_p.func_217376_c(segment);
		
		// Store the segment
		arrowSegments.put(segment.func_110124_au(), segment);
	}
	
	/**
	 * Configure a lightning segment with red arrow properties
	 */
	private void configureRedArrowSegment(LightningEntity segment, float size, float damage) {
		// Apply the shared lightning configuration
		segment.setBlocksAffectedLimit(1508);
		segment.setMaxLife(7);
		segment.setDamage(damage);
		segment.setExplosion(0, false);
		segment.setSize(size);
		segment.setBoxSizeDivision(1.0);
		segment.setAngle(100);
		segment.setTargetTimeToReset(6000);
		segment.disableExplosionKnockback();
		segment.setBranches(1);
		segment.setSegments(1);  // Single segment per entity
		segment.setLightningMimic(false);
		segment.setEnergyEffect(true);
		
		// Apply red color
		segment.setColor(BRIGHT_RED_COLOR);

		// Force color via reflection as backup
		try {
			java.lang.reflect.Field colorField = LightningEntity.class.getDeclaredField("color");
			colorField.setAccessible(true);
			// getRGB packs alpha into the top byte: (70, 0, 0, 255) becomes 0xFF460000. A failure
			// here is only logged, and setColor has already run.
			colorField.setInt(segment, BRIGHT_RED_COLOR.getRGB());
			
			java.lang.reflect.Field alphaField = LightningEntity.class.getDeclaredField("alpha");
			alphaField.setAccessible(true);
			alphaField.setInt(segment, 255);
		} catch (Exception e) {
			System.err.println("Failed to force color: " + e.getMessage());
		}
	}

	/**
	 * The target is chosen once, at the swing. With a target, a tracking arrow is stored for
	 * steering. Without one, a straight arrow is spawned and not stored.
	 */
	private void createPrimaryArrow(LivingEntity entity) {
	    // Find entity in crosshairs only
	    LivingEntity target = findTargetInCrosshairs(entity);
	    
	    // Store the initial target
	    currentTarget = target;
	    redirectCount = 0;
	    redirectCooldown = 0;
	    needsRedirection = false;

	    // Set fixed strong parameters for lightning
	    final float damage = 80.0F;
	    final float size = 0.03F;
	    final float length = 100.0F;
	    final float travelSpeed = 7.0F; 

		// Calculate position slightly in front of player
	    Vector3d pos = VectorHelper.calculateRotationBasedOffsetPosition(
				entity.func_213303_ch(),
	        entity.field_70761_aq,
	        0.0, 1.15, 0.0
	    );

	    if (target != null) {
	        // Use tracking lightning entity for automatic target following
	        primaryArrow = new TrackingLightningEntity(entity, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
	                target, length, travelSpeed, getCore());
	        
	        // Configure tracking behavior
	        primaryArrow.setTrackingSpeed(0.6F);
	        primaryArrow.setTrackingDuration(150);
	        primaryArrow.setMaxTrackingRange(65.0);
	        
	        // Apply other configurations
	        primaryArrow.setBlocksAffectedLimit(1508);
	        primaryArrow.setMaxLife(7);
	        primaryArrow.setDamage(damage);
	        primaryArrow.setExplosion(0, false);
	        primaryArrow.setSize(size);
	        primaryArrow.setBoxSizeDivision(1.0);
	        primaryArrow.setAngle(100);
	        primaryArrow.setTargetTimeToReset(6000);
	        primaryArrow.disableExplosionKnockback();
	        primaryArrow.setBranches(1);
	        primaryArrow.setSegments(1);
	        primaryArrow.setLightningMimic(false);
	        primaryArrow.setEnergyEffect(true);
	        
	        // Apply red color
	        primaryArrow.setColor(BRIGHT_RED_COLOR);

	        // Force color via reflection as backup
	        try {
	            java.lang.reflect.Field colorField = LightningEntity.class.getDeclaredField("color");
	            colorField.setAccessible(true);
	            colorField.setInt(primaryArrow, BRIGHT_RED_COLOR.getRGB());

	            java.lang.reflect.Field alphaField = LightningEntity.class.getDeclaredField("alpha");
	            alphaField.setAccessible(true);
	            alphaField.setInt(primaryArrow, 255);
	        } catch (Exception e) {
	            System.err.println("Failed to force color: " + e.getMessage());
	        }

  	      entity.field_70170_p.func_217376_c(primaryArrow);

	    } else {
			// Ray trace in a straight line to the nearest block
	        RayTraceResult mop = WyHelper.rayTraceBlocks(entity, 64);
			// Beam length is 100 plus the distance to the block hit within 64, e.g. a wall 20 away
			// gives 120.
			double beamDistance = Math
					.sqrt(entity.func_70092_e(mop.func_216347_e().field_72450_a, mop.func_216347_e().field_72448_b,
							mop.func_216347_e().field_72449_c));

            // Create a regular straight line arrow for fallback
	        LightningEntity redArrow = new LightningEntity(entity,
	            pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
	            entity.field_70177_z, entity.field_70125_A,
	            length + (float) beamDistance, 
	            travelSpeed,
	            getCore());

			// Apply all configurations
			redArrow.setBlocksAffectedLimit(1508);
			redArrow.setMaxLife(7);
			redArrow.setDamage(damage);
			redArrow.setExplosion(0, false);
			redArrow.setSize(size);
			redArrow.setBoxSizeDivision(1.0);
			redArrow.setAngle(100);
			redArrow.setTargetTimeToReset(6000);
			redArrow.disableExplosionKnockback();
			redArrow.setBranches(1);
			redArrow.setSegments(1);
			redArrow.setLightningMimic(false);
			redArrow.setEnergyEffect(true);

			// Apply red color
			redArrow.setColor(BRIGHT_RED_COLOR);

			// Force color via reflection as backup
			try {
				java.lang.reflect.Field colorField = LightningEntity.class.getDeclaredField("color");
				colorField.setAccessible(true);
				colorField.setInt(redArrow, BRIGHT_RED_COLOR.getRGB());

				java.lang.reflect.Field alphaField = LightningEntity.class.getDeclaredField("alpha");
				alphaField.setAccessible(true);
				alphaField.setInt(redArrow, 255);
			} catch (Exception e) {
				System.err.println("Failed to force color: " + e.getMessage());
	        }
	        
	        // Add to world
	        entity.field_70170_p.func_217376_c(redArrow);
	        primaryArrow = null; // Not using tracking for this one
	    }
	}

	
	/**
	 * Finds the living entity within 50 blocks whose direction is closest
	 * to the shooter's look direction, within a 15 degree cone
	 */
    private LivingEntity findTargetInCrosshairs(LivingEntity shooter) {
		// Angles are measured from startPos along lookDirection.
		final Vector3d startPos = shooter.func_174824_e(1f);
		final Vector3d lookDirection = shooter.func_70676_i(1f);
		
		// List all entities nearby
		List<LivingEntity> entities = shooter.field_70170_p.func_217357_a(LivingEntity.class, 
				shooter.func_174813_aQ().func_186662_g(50));
		
		LivingEntity closestToCursor = null;
		double smallestAngle = Double.MAX_VALUE;
		
		// Can target enemies up to 50 blocks away
		final double maxRange = 50.0;
		
		// Crosshair sensitivity - higher value means easier to target
		final double maxAngle = 15.0;
		
		// The search box is a cube, so its corners reach past 50. The distance test below trims
		// candidates to a 50 radius.
		for (LivingEntity entity : entities) {
            // Skip self and dead entities
            if (entity == shooter || !entity.func_70089_S())
                continue;

			// Calculate distance to entity
            double distance = shooter.func_70032_d(entity);
			if (distance > maxRange)
				continue;
			
			// Calculate angle between look direction and direction to entity
			Vector3d entityPos = entity.func_213303_ch().func_72441_c(0, entity.func_213302_cg() / 2.0F, 0);
			Vector3d directionToEntity = entityPos.func_178788_d(startPos).func_72432_b();
			
			// Dot product gives cosine of angle between vectors
			double dotProduct = lookDirection.func_72430_b(directionToEntity);
			
			// Convert to angle in degrees
			double angleInRadians = Math.acos(Math.max(-1, Math.min(1, dotProduct)));
			double angleInDegrees = Math.toDegrees(angleInRadians);
			
			// If this is more "crosshair-centered" than previous candidates, use it
			if (angleInDegrees <= maxAngle && angleInDegrees < smallestAngle) {
				smallestAngle = angleInDegrees;
				closestToCursor = entity;
			}
		}
		
		return closestToCursor;
	}
}
