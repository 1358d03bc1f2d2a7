package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.abilities.awaken.HeavenSlashAbility;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * A projectile that carries a tall vertical slash. slashPower (1 to 3) scales its damage, hitbox,
 * particles and impact explosions.
 */
public class HeavenSlash extends AbilityProjectileEntity {
	private Vector3d look;
	private int col;
	private List<BlockPos> slashBlockPositions = new ArrayList<>();
	private int slashPower = 1; // Range: 1-3, affects damage, size, and effects
	
	// Track the hitbox dimensions
	private float hitboxWidth = 3.0F;  // Width of the slash (perpendicular to direction)
	private float hitboxHeight = 30.0F; // Height of the slash

	/**
	 * Entity-type constructor: no shooter, a red default colour and zero motion, so the hitbox
	 * falls back to the +X direction.
	 */
	public HeavenSlash(EntityType<?> type, World world) {
		super(type, world);
		this.look = Vector3d.field_186680_a;
		this.col = 0xFF0000;
		updateHitbox();
	}

	public HeavenSlash(World world, LivingEntity entity) {
		super(ZazaProjectiles.HEAVEN_SLASH.get(), world, entity, HeavenSlashAbility.INSTANCE);
		this.setDamage(85.0F); // Base damage, scaled by slash power
		this.setArmorPiercing(0.8F); // Base armor piercing, scales with power
		this.setMaxLife(110);
		this.setBlocksAffectedLimit(50000);
		this.setUnavoidable();
		
		// Store the exact direction entity was looking at spawn time
		Vector3d originalLook = entity.func_70040_Z();
		this.look = originalLook;
		
		this.setPassThroughEntities();

		col = HakiHelper.getHaoshokuColour(entity);
		// The intersection casts make these method references serializable.
		this.onTickEvent = (AbilityProjectileEntity.IOnTick & Serializable) this::onTickEvent;
		this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) this::onBlockImpactEvent;
		this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onHit;
		
		// Spawn the projectile in front
		Vector3d spawnPos = entity.func_174824_e(1.0F);
		// Starts 1.5 blocks ahead of the shooter's eye position, along the spawn-time look.
		spawnPos = spawnPos.func_178787_e(originalLook.func_186678_a(1.5)); // Spawn 1.5 blocks in front
		this.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);
		
		// Apply motion
		this.func_213293_j(this.look.field_72450_a * 2.5, this.look.field_72448_b * 2.5, this.look.field_72449_c * 2.5);
		
		// Update hitbox after setting motion
		updateHitbox();
	}
	
	// Set the power of the slash (1-3)
	public void setPower(int power) {
		// Out-of-range values are clamped, so 0 becomes 1 and 5 becomes 3. Every formula uses
		// (slashPower - 1), so power 1 keeps the base values.
		this.slashPower = Math.max(1, Math.min(3, power));
		
		// Scale properties based on power
		this.setDamage(85.0F + (this.slashPower - 1) * 25.0F);  // +25 per power level
		// At power 3 this gives damage 135, armor piercing about 1.0, and a hitbox 7 wide and 60
		// tall.
		this.setArmorPiercing(0.8F + (this.slashPower - 1) * 0.1F);  // +0.1 per power level, increased armor piercing
		
		// Increase hitbox size based on power
		this.hitboxWidth = 3.0F + (this.slashPower - 1) * 2.0F;  // +2 width per power level
		this.hitboxHeight = 30.0F + (this.slashPower - 1) * 15.0F;  // +15 height per power level (much taller for higher powers)
		
		// Rebuilt now so the new size applies without waiting for the next tick.
		updateHitbox();
	}
	
	// Custom hitbox based on the current direction
	private void updateHitbox() {
		// Calculate half dimensions
		float halfWidth = hitboxWidth / 2.0F;
		// The box stays axis-aligned. The full height is centred on the entity's Y, the width is
		// spread over X and Z by the size of right's components, and 0.5 is added on each side
		// along the motion. Moving along +Z at power 1 gives right = (-1, 0, 0), so the box is 3
		// wide in X, 1 deep in Z and 30 tall. On a diagonal each component is about 0.707, so the
		// reach per side shrinks to about 1.06 + 0.35.
		float halfHeight = hitboxHeight / 2.0F;
		
		// Current direction the projectile is moving
		Vector3d motion = this.func_213322_ci();
		// A resting projectile has no heading to align with, so +X is used.
		if (motion.func_72433_c() < 0.001) {
			// If no motion, use default direction
			motion = new Vector3d(1, 0, 0);
		}
		
		// Normalize the motion vector to get the direction
		motion = motion.func_72432_b();
		
		// Calculate perpendicular directions to create our AABB
		// For the width (perpendicular to motion and world up)
		Vector3d up = new Vector3d(0, 1, 0); 
		// This cross product is zero when motion is straight up or down; that case is handled
		// below.
		Vector3d right = motion.func_72431_c(up).func_72432_b();
		
		// If right is zero (motion is parallel to up), use a different right vector
		if (right.func_72433_c() < 0.001) {
			right = new Vector3d(1, 0, 0);
		}
		
		// Create the AABB aligned with the motion direction
		this.func_174826_a(new AxisAlignedBB(
			// Min point
			func_226277_ct_() - halfWidth * Math.abs(right.field_72450_a) - 0.5 * Math.abs(motion.field_72450_a),
			func_226278_cu_() - halfHeight,
			func_226281_cx_() - halfWidth * Math.abs(right.field_72449_c) - 0.5 * Math.abs(motion.field_72449_c),
			
			// Max point
			func_226277_ct_() + halfWidth * Math.abs(right.field_72450_a) + 0.5 * Math.abs(motion.field_72450_a),
			func_226278_cu_() + halfHeight,
			func_226281_cx_() + halfWidth * Math.abs(right.field_72449_c) + 0.5 * Math.abs(motion.field_72449_c)
		));
	}
	
	@Override
	public void func_70071_h_() {
		// The box is rebuilt after the parent tick has moved the entity, so it follows the new
		// position and heading.
		super.func_70071_h_();
		
		// Update hitbox when moving
		updateHitbox();
	}

	/**
	 * Power 1 gives 100 ticks of bleeding at amplifier 1 and 60 ticks of dizziness. Power 3 gives
	 * 200 ticks at amplifier 3 and 120 ticks. The amplifier equals the power, so even power 1
	 * applies more than the lowest level.
	 */
	private void onHit(LivingEntity entity) {
		// Apply different effects based on power level
		int bleedingDuration = 100 + (slashPower - 1) * 50;  // Longer bleeding with higher power
		int bleedingAmplifier = slashPower;  // Higher amplifier with higher power
		int dizzyDuration = 60 + (slashPower - 1) * 30;  // Longer dizziness with higher power
		
		entity.func_195064_c(new EffectInstance(ModEffects.BLEEDING.get(), bleedingDuration, bleedingAmplifier, false, false));
		entity.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), dizzyDuration, 0, false, false));
		entity.field_70737_aN = 0;
	}

	/**
	 * Impact order: rebuild the pattern, set off one small explosion per listed position, then one
	 * larger explosion at the hit block.
	 */
	private void onBlockImpactEvent(BlockPos hit) {	
		// Create a vertical slash pattern
		createVerticalSlashPattern(hit);
		
		// Apply the explosion hit effects at each position
		for (BlockPos pos : slashBlockPositions) {
			// Scale explosion size and power with slash power
			float explosionSize = 1.5F + (slashPower - 1) * 0.5F;
			// Power 1 gives size 1.5 and 15 damage per small explosion; power 3 gives 2.5 and 25.
			float damage = 15.0F + (slashPower - 1) * 5.0F;
			
			ExplosionAbility explosion = super.createExplosion(this.getThrower(), this.field_70170_p, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), explosionSize);
			explosion.setStaticDamage(damage);
			explosion.setSmokeParticles(new CommonExplosionParticleEffect(1));
			explosion.doExplosion();
		}
		
		// Create one larger explosion at the impact point - scale with power
		float mainExplosionSize = 3.0F + (slashPower - 1) * 1.0F;
		// Power 1 gives size 3 and 20 damage; power 3 gives 5 and 40.
		float mainDamage = 20.0F + (slashPower - 1) * 10.0F;
		
		ExplosionAbility mainExplosion = super.createExplosion(this.getThrower(), this.field_70170_p, hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), mainExplosionSize);
		mainExplosion.setStaticDamage(mainDamage);
		mainExplosion.setSmokeParticles(new CommonExplosionParticleEffect(slashPower));
		mainExplosion.doExplosion();
	}
	
	/**
	 * Clears the list first so repeated impacts don't pile up old positions. Height and width here
	 * are block counts for the explosion grid, separate from the hitbox size.
	 */
	private void createVerticalSlashPattern(BlockPos center) {
		// Clear previous positions
		slashBlockPositions.clear();
		
		// Height of the slash is 10 blocks at power 1 (center +- 5)
		// Scale with power
		int height = 10 + (slashPower - 1) * 5;  // Taller with higher power
		int width = 3 + (slashPower - 1) * 2;    // Wider with higher power
		
		// Create vertical pattern perpendicular to movement direction
		Vector3d motionFlat = new Vector3d(this.func_213322_ci().field_72450_a, 0, this.func_213322_ci().field_72449_c).func_72432_b();
		// Only the horizontal heading counts. Straight-up or straight-down motion flattens to zero
		// and falls back to +X.
		if (motionFlat.func_72433_c() < 0.001) motionFlat = new Vector3d(1, 0, 0); // Default if stationary
		
		// Get perpendicular vector in XZ plane
		Vector3d perpendicular = new Vector3d(-motionFlat.field_72449_c, 0, motionFlat.field_72450_a).func_72432_b();
		
		// Create a wider slash with multiple positions along the perpendicular axis
		for (int y = -height/2; y <= height/2; y++) {
			// Make the slash wider in the middle
			int currentWidth = (int)(width * (1.0f - Math.abs(y)/(float)(height/2)) + 0.5);
			// At the tips the taper rounds to 0, so each row keeps at least one block.
			currentWidth = Math.max(1, currentWidth);
			
			// Integer halving makes the span -n/2..n/2, so an even width gains a block: width 2
			// covers -1..1. At power 1 the pattern holds 21 positions: 3 on the centre row, 3 on
			// each of rows ±1 and ±2, and 1 on each of rows ±3 to ±5.
			for (int w = -currentWidth/2; w <= currentWidth/2; w++) {
				// Calculate offset in the horizontal plane
				int offsetX = (int)Math.round(perpendicular.field_72450_a * w);
				// Offsets are rounded to the nearest block. A block already listed is not added
				// again, so it gets only one explosion.
				int offsetZ = (int)Math.round(perpendicular.field_72449_c * w);
				
				// Add the position to our list
				BlockPos pos = center.func_177982_a(offsetX, y, offsetZ);
				if (!slashBlockPositions.contains(pos)) {
					slashBlockPositions.add(pos);
				}
			}
		}
	}

	/**
	 * Runs on the server only. It emits 150 particles per tick at power 1 and 300 at power 3.
	 */
	private void onTickEvent() {
		if (!this.field_70170_p.field_72995_K) {
			// Direction the slash is currently moving in
			Vector3d motion = this.func_213322_ci().func_72432_b();
			Vector3d forward = motion; // Use the current motion direction
			
			// Up vector is always world up
			Vector3d worldUp = new Vector3d(0, 1, 0);
			
			// Right vector is perpendicular to forward and world up
			// (for pure vertical slash)
			Vector3d right = forward.func_72431_c(worldUp).func_72432_b();
			
			// If right is zero (forward is parallel to up), use a different right vector
			if (right.func_72433_c() < 0.001) {
				right = new Vector3d(1, 0, 0);
			}

			// Particle count scales with power
			int particleCount = 150 + (slashPower - 1) * 75;  // More particles with higher power
			
			for (int i = 0; i < particleCount; i++) {
				// Use the haoshoku colour as the main particle color
				Color clientRGB = new Color(col);
				ParticleType<SimpleParticleData> particleToUse = ModParticleTypes.CHIYU.get();

				// Create a sine wave pattern along the height of the slash
				float angle = (float)i / (float)particleCount * (float)Math.PI;  // Use full 180 degrees
				
				// Adjust wave to produce a central blade shape
				float width = hitboxWidth;  // Use the hitbox width
				float height = hitboxHeight;  // Use the hitbox height
				
				// Create a central blade with angled sides
				// Use a modified sine wave with sharper ends
				double curveFactor = 0.2;  // Controls the curvature of the blade
				// Sideways reach follows sin over 0..π and peaks at the full hitbox width for the
				// middle particle. The curve factor trims it by up to 20% toward either end. Each
				// result is then randomly scaled to 30–100%.
				double offsetX = Math.sin(angle) * width * (1.0 - Math.abs(angle - Math.PI/2) / (Math.PI/2) * curveFactor);
				// Spreads particles over the hitbox height. At power 1, particle 0 sits 15 below
				// centre and particle 149 about 14.8 above.
				double offsetY = (i - particleCount / 2) * height / particleCount;  // Spread particles along the height
				
				// Randomly compress the offsets
				offsetX *= 0.3 + 0.7 * WyHelper.randomDouble();
				offsetY *= 0.8 + 0.2 * WyHelper.randomDouble();
				
				// Add some small random offsets along the direction of travel
				double offsetZ = (WyHelper.randomDouble() - 0.5) * 1.5;
				
				// Build position vector from the right and forward directions
				double posX = this.func_226277_ct_() + offsetX * right.field_72450_a + offsetZ * forward.field_72450_a;
				// right always has a zero Y component, so only the forward direction tilts
				// particles off the vertical spread.
				double posY = this.func_226278_cu_() + offsetY + (offsetX * right.field_72448_b) + (offsetZ * forward.field_72448_b);
				double posZ = this.func_226281_cx_() + offsetX * right.field_72449_c + offsetZ * forward.field_72449_c;

				SimpleParticleData data = new SimpleParticleData(particleToUse);
				data.setColor(clientRGB.getRed() / 255f, clientRGB.getGreen() / 255f, clientRGB.getBlue() / 255f, 0.75f);
				data.setLife(25);
				data.setSize(3.5f + (slashPower - 1) * 0.8f);  // Larger particles with higher power
				WyHelper.spawnParticles(data, (ServerWorld) this.field_70170_p, posX, posY, posZ);
			}
		}
	}
	
	// Refresh the hitbox after the projectile is shot
	@Override
	public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
		// Shooting replaces the motion, so the box is realigned to the new heading at once.
		super.func_70186_c(x, y, z, velocity, inaccuracy);
		updateHitbox();
	}
}
