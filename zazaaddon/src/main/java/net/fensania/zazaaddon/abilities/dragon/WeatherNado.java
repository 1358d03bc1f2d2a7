/*
 * Defines a held ability that, once used, runs for HOLD_TIME ticks through a continuity component.
 * The start event launches the user and clears hit tracking. After the third tick, each tick does
 * several things: it pushes the user along a scaled vector, reapplies a short vanish effect, pulls
 * nearby entities toward the user, damages close living ones and sprays particles in a shell
 * around the user. The end event recomputes a multiplicative cooldown bonus and starts the
 * cooldown. The hit tracker is shared between the start and tick events, so clearing it at start
 * is what lets earlier targets be hit again on a new use.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.BonusOperation;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WeatherNado extends Ability {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/swift.png");
	private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/swift.png");
	/**
	 * Factor passed as a MUL bonus to the cooldown in the end event when the user is boosted.
	 */
	private static final float COOLDOWN_BONUS = 0.8f;
    private static final ITextComponent[] DESCRIPTION = 
        AbilityHelper.registerDescriptionText(
            "zazaaddon",
            "weather_nado",
            new Pair[] {
                ImmutablePair.of(
                    "Focuses a massive pillar of flame above the target, then sends a devastating inferno crashing down from above",
                    null
                )
            }
        );

    /**
     * Durations are in ticks, and these three constants feed both the tooltip lines in INSTANCE
     * and the runtime calls, so editing them keeps tooltip and behaviour in step.
     */
    private static final int COOLDOWN = 400;
    private static final int HOLD_TIME = 50;
    private static final float DAMAGE = 8.0F;

    /**
     * Registered core that builds the ability through the constructor reference and lists the
     * description plus cooldown, hold time and damage tooltips.
     */
    public static final AbilityCore<WeatherNado> INSTANCE = (new AbilityCore.Builder<WeatherNado>(
    		"Weather Nado",
            AbilityCategory.DEVIL_FRUITS,
            WeatherNado::new
        ))
        .addDescriptionLine(DESCRIPTION)
        .addAdvancedDescriptionLine(
            new AbilityDescriptionLine.IDescriptionLine[]{
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ContinuousComponent.getTooltip(HOLD_TIME),
                DealDamageComponent.getTooltip(DAMAGE),
            }
        )
        .setIcon(DEFAULT_ICON)     
        .build();

    /**
     * Drives the active phase: for each activation started by useEvent, the start, tick and end
     * events run in that order.
     */
    private final ContinuousComponent continuityComponent = new ContinuousComponent(this)
        .addStartEvent(this::startContinuityEvent)
        .addTickEvent(this::duringContinuityEvent)
        .addEndEvent(this::endContinuityEvent);

    /**
     * Records targets already hit in the current activation; cleared at the start of every
     * activation.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

 // Helper instance
    private final Random random = new Random();
    /**
     * Reset to zero at the start of each activation.
     */
    private Interval particleInterval = new Interval(15);
    
    public WeatherNado(AbilityCore<WeatherNado> core) {
        super(core);
        this.isNew = true;

        // The can-use check gates useEvent on AbilityHelper's momentum ability rules.
        this.addComponents(this.continuityComponent, this.hitTrackerComponent, this.dealDamageComponent);
        this.addCanUseCheck(AbilityHelper::canUseMomentumAbilities);
        this.addUseEvent(this::useEvent);

        this.setDisplayIcon(DEFAULT_ICON);
        // The icon depends on a client config flag, and equipEvent repeats this choice so the icon
        // follows the current setting whenever the ability is equipped.
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        this.addEquipEvent(this::equipEvent);
    }
    
    public void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()){
            this.setDisplayIcon(ALT_ICON);
        }
    }
    
    private void useEvent(LivingEntity entity, IAbility ability) {
        // Starts the hold phase for HOLD_TIME ticks, which fires startContinuityEvent and then the
        // tick event.
        this.continuityComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.hitTrackerComponent.clearHits();
        
        // Launches the user with horizontal velocity from propulsion using 3 for both parameters,
        // while the vertical velocity is fixed at 2.0 regardless of the propulsion result.
        Vector3d speed = WyHelper.propulsion(entity, 3D, 3D);
        AbilityHelper.setDeltaMovement(entity, speed.field_72450_a, 2.0D, speed.field_72449_c);
            
        particleInterval.restartIntervalToZero();
    }
    
    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
    	// Waits until the continue time reaches 3 so the launch velocity set at start is not
    	// overwritten right away.
    	if (continuityComponent.getContinueTime() >= 3) {
            // Replaces the user's velocity each tick with a vector from the entity scaled by 1.2
            // on every axis, so steering follows that vector rather than adding to momentum.
            Vector3d speed = (entity.func_70040_Z().func_216372_d(1.2D, 1.2D, 1.2D));
            AbilityHelper.setDeltaMovement(entity, speed.field_72450_a, speed.field_72448_b, speed.field_72449_c);
            
        	// The 10 tick vanish is reapplied every tick, so it lasts only slightly past the end
        	// of the active phase.
        	entity.func_195064_c(new EffectInstance((Effect)ModEffects.VANISH.get(), 10, 0, false, false));
        	
        	//GetEntitiesNear
        	float growthXZ = 8.0F;
        	float growthY = 20.0F;
        	
	        // Expands the user's block box by 8 on X and Z and 20 on Y, giving roughly 17 by 41 by
	        // 17 blocks.
	        AxisAlignedBB box = (new AxisAlignedBB(new BlockPos(entity.func_213303_ch()))).func_72314_b((double)growthXZ, (double)growthY, (double)growthXZ);
	        // The filter excludes only the user, so non-living entities are pulled too.
	        for (Entity target : entity.field_70170_p.func_175647_a(Entity.class, box, (e) -> {return e != entity;})) {
	            // Adds one twentieth of the per-axis coordinate difference between user and target
	            // to the target's current velocity; for example, a target 10 below the user gets
	            // 0.5 added upward, so farther targets are pulled harder.
	            AbilityHelper.setDeltaMovement(target, target.func_213322_ci().field_72450_a + (entity.func_226277_ct_() - target.func_226277_ct_())/20.0D, target.func_213322_ci().field_72448_b + (entity.func_226278_cu_() - target.func_226278_cu_())/20.0D, target.func_213322_ci().field_72449_c + (entity.func_226281_cx_() - target.func_226281_cx_())/20.0D);
	            DamageSource source = ModDamageSource.causeAbilityDamage(entity, this, "flyIntoWall").setPiercing(1.0F);
	            // Damage needs all three: the tracker's canHit allows the target, the target is
	            // living and it is under 2 blocks away; the tracker is what limits repeat hits
	            // within one activation.
	            if (hitTrackerComponent.canHit(target) && target instanceof LivingEntity && entity.func_70032_d(target) < 2)
	                dealDamageComponent.hurtTarget(entity, (LivingEntity)target, DAMAGE, source);
	        }
        	
        	   // Particles spawn only on ticks that pass the continue-time check.
        	   spawnSphericalSweepParticles(entity);
        }
    }
    private void spawnSphericalSweepParticles(LivingEntity entity) {
        // Runs only on the server side, since the particles are sent through a ServerWorld.
        if (!entity.field_70170_p.field_72995_K && entity.field_70170_p instanceof ServerWorld) {
            ServerWorld serverWorld = (ServerWorld)entity.field_70170_p;
            
            // Parameters for the spherical sweep
            double radius = 3.0;
            int particleCount = 6; // Number of particles per tick
            
            // Spawn particles around a sphere
            for (int i = 0; i < particleCount; i++) {
                // Random spherical coordinates
                double theta = random.nextDouble() * 2 * Math.PI; // Angle around Z-axis
                // theta spans 0 to 2 pi and phi 0 to pi, so together they reach every direction on
                // the sphere.
                double phi = random.nextDouble() * Math.PI;       // Angle from Z-axis
                
                // Convert spherical to Cartesian coordinates
                double x = radius * Math.sin(phi) * Math.cos(theta);
                double y = radius * Math.sin(phi) * Math.sin(theta);
                // With z taken from phi, the sphere's poles lie on the world Z axis, not the
                // vertical axis.
                double z = radius * Math.cos(phi);
                
                // Add some randomness to the radius for a more natural look
                double randomRadius = 0.8 + random.nextDouble() * 0.4;
                x *= randomRadius;
                y *= randomRadius;
                z *= randomRadius;
                
                // Offset from player center
                double entityHeight = entity.func_213302_cg() / 2.0F;
                
                // Spawn particle at position relative to player
                WyHelper.spawnParticles(
                    ParticleTypes.field_197603_N, 
                    serverWorld,
                    entity.func_226277_ct_() + x,
                    entity.func_226278_cu_() + entityHeight + y,
                    entity.func_226281_cx_() + z
                );
            }
        }
    }
    
    
    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // Removes the bonus first so repeated activations do not stack it; it is re-added only
        // when the user is boosted, and then the cooldown starts.
        cooldownComponent.getBonusManager().removeBonus(DragonHelper.WEATHER_COOLDOWN_BONUS);
            if (DragonHelper.isFruitBoosted(entity)) {
            cooldownComponent.getBonusManager().addBonus(DragonHelper.WEATHER_COOLDOWN_BONUS, "Weather Cooldown Bonus", BonusOperation.MUL, COOLDOWN_BONUS);
        }
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
    
    @Override
    public boolean isContinuous() {
        return this.continuityComponent.isContinuous();
    }
}
