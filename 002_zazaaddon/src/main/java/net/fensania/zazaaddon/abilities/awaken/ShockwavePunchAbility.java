/*
 * Implements a Brawler-style charged punch. A use check gates on fighting style, Haki Infusion for
 * players and Haki overuse. A charge phase then picks a power tier from total Haki experience and
 * shows a lightning discharge. When the charge ends, a ShockwavePunch projectile is fired and a
 * continuous phase begins: it waits for the projectile to finish, spawns a growing sphere at its
 * position, and applies area damage, knockback and effects once on the server. Ending that phase
 * removes the sphere and starts the cooldown; fields such as punchPower, blockPos and
 * hasAppliedDamage carry state between phases and are reset at each charge start.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.List;

import net.fensania.zazaaddon.entities.projectiles.ShockwavePunch;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.DevilFruitHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.SphereEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class ShockwavePunchAbility extends Ability {
	private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/galaxyimpact.png");
	private static final ITextComponent[] DESCRIPTION;
	private static final float CHARGE_TIME = 50.0F;
	private static final float COOLDOWN = 1000.0F;
	private static final float CONTINUOUS_TIME = 60.0F;
	/**
	 * Haki overuse threshold; onUseEvent passes the same value, 150, as a literal.
	 */
	public static final int OVERUSE = 150;
	public static final AbilityCore<ShockwavePunchAbility> INSTANCE;

	static {
		DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "shockwave_punch", new Pair[] { 
				ImmutablePair.of("Unleash a powerful shockwave that blasts through enemies and terrain.", null) 
		});
		INSTANCE = new AbilityCore.Builder<ShockwavePunchAbility>("Shockwave Punch", AbilityCategory.STYLE, ShockwavePunchAbility::new)
				.addDescriptionLine(DESCRIPTION)
				.addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
						AbilityDescriptionLine.NEW_LINE, ChargeComponent.getTooltip(CHARGE_TIME), ContinuousComponent.getTooltip(CONTINUOUS_TIME),
						CooldownComponent.getTooltip(COOLDOWN)
				})
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.setSourceType(new SourceType[] {SourceType.INTERNAL})
				.setSourceElement(SourceElement.AIR)
				.setIcon(DEFAULT_ICON)
				.setUnlockCheck(ShockwavePunchAbility::canUnlock)
				.build();
	}

	/**
	 * Supplies projectiles from createProjectile, each set to the current punchPower.
	 */
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::startChargeEvent)
			.addTickEvent(this::tickChargeEvent)
			.addEndEvent(this::endChargeEvent);
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::startContinuityEvent)
			.addTickEvent(this::tickContinuityEvent)
			.addEndEvent(this::endContinuityEvent);
	/**
	 * Routes incoming damage through onDamageTaken so that one matching hit can be cancelled after
	 * a charge starts.
	 */
	private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this, this::onDamageTaken, DamageTakenComponent.DamageState.ATTACK);
	/**
	 * Ranges from 1 to 3, is chosen in startChargeEvent from total Haki experience, and scales
	 * damage, knockback, sphere size, effect strength and sound pitch.
	 */
	private int punchPower;
	private LightningDischargeEntity discharge;
	private Color color;
	/**
	 * Set to 10, 25 or 40 by tier and used here only to size the lightning discharge;
	 * applyAreaEffects reads the sphere's radius into a local variable of the same name.
	 */
	private int radius;
	private int haoMastery;
	/**
	 * False from charge start until the first matching damage hit is absorbed in onDamageTaken.
	 */
	private boolean hasFallDamage;
	private SphereEntity impactSphereVisuals;
	private ShockwavePunch projectile;
	/**
	 * Impact centre for the area effects: first the floor under the user when the punch fires,
	 * then replaced by the projectile's position once it reports finished.
	 */
	private BlockPos blockPos;
	/**
	 * Limits the area effects to once per use; reset at each charge start.
	 */
	private boolean hasAppliedDamage;

	public ShockwavePunchAbility(AbilityCore<ShockwavePunchAbility> core) {
		super(core);
		this.punchPower = 1;
		this.color = new Color(35, 175, 255, 200);
		this.radius = 0;
		this.haoMastery = 0;
		this.hasFallDamage = true;
		this.hasAppliedDamage = false;
		isNew=true;
		super.addComponents(new AbilityComponent[] {this.projectileComponent, this.chargeComponent, this.continuousComponent, this.damageTakenComponent});
		super.addUseEvent(this::onUseEvent);
		super.setDisplayIcon(DEFAULT_ICON);
	}

	/**
	 * Returns silently when the entity has no stats, when reading its style throws, or when a
	 * charge or continuous phase is already running, so repeated use cannot start a second charge.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		IEntityStats stats = EntityStatsCapability.get(entity);
		if (stats == null)
			return;

		boolean hasCorrectStyle = false;
		try {
			if (stats.getFightingStyle() != null) {
				hasCorrectStyle = ModValues.BRAWLER.equals(stats.getFightingStyle());
			}
		} catch (Throwable t) {
			return;
		}

		if (!hasCorrectStyle) {
			if (entity instanceof PlayerEntity)
				((PlayerEntity) entity).func_145747_a(new StringTextComponent("You must equip the Brawler style to use this ability!"), entity.func_110124_au());
			return;
		}

		if (chargeComponent.isCharging() || continuousComponent.isContinuous())
			return;

		final boolean infusionActive = HakiHelper.hasInfusionActive(entity);

		// Only players are required to have Haki Infusion active
		if (!infusionActive && entity instanceof PlayerEntity) {
			entity.func_145747_a(new StringTextComponent("You need to activate Haki Infusion to use this move!"), entity.func_110124_au());
			return;
		}
		// Overuse is not checked inside a challenge dimension; elsewhere a true result from
		// checkForHakiOveruse cancels the use.
		if (!WyHelper.isInChallengeDimension(entity.field_70170_p)) {
			if (HakiHelper.checkForHakiOveruse(entity, 150)) return;
		}
		
		// Players charge for 50 ticks, other entities for 60.
		if (entity instanceof PlayerEntity) {
			chargeComponent.startCharging(entity, CHARGE_TIME);
		} else {
			chargeComponent.startCharging(entity, 60.0F);
		}
	}
	private void startChargeEvent(LivingEntity entity, IAbility ability) {
	    // Reset per-use state so a previous impact's sphere, position or damage flag cannot carry
	    // into this use.
	    hasFallDamage = false;
	    impactSphereVisuals = null;
	    blockPos = null;
	    hasAppliedDamage = false;

	    entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());

	    IHakiData hakiProps = HakiDataCapability.get(entity);
	    // Example: 150 total experience gives 1.5, the middle tier (radius 25, mastery 1, power
	    // 2); more than 175 experience gives power 3, and 100 or less gives power 1.
	    float haoLevel = hakiProps.getTotalHakiExp() / 100.0F;

	    // Set punch power and visual properties based on Haki level
	    if (haoLevel <= 1.0F) {
	        radius = 10;
	        haoMastery = 0;
	        punchPower = 1;
	    } else if (haoLevel > 1.0F && haoLevel <= 1.75F) {
	        radius = 25;
	        haoMastery = 1;
	        punchPower = 2;
	    } else if (haoLevel > 1.75F) {
	        radius = 40;
	        haoMastery = 2;
	        punchPower = 3;
	    }

	    if (entity instanceof PlayerEntity) {
	        color = new Color(HakiHelper.getHaoshokuColour(entity));
	    }

	    // Create lightning discharge effect around the user
	    discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
	    // Alive ticks start at -1 and are replaced with 80 only after a player's discharge is
	    // added to the world; for other users the discharge is configured and moved but never
	    // added.
	    discharge.setAliveTicks(-1);
	    discharge.setUpdateRate(8);
	    discharge.setLightningLength(radius * 2);

	    discharge.setColor(new Color(0, 0, 0, 100));
	    discharge.setOutlineColor(color);
	    discharge.setRenderTransparent();

	    discharge.setDetails(16);

	    // The highest tier doubles density to 32, and only the lowest tier gets setSplit.
	    int density = haoMastery == 2 ? 32 : 16;
	    discharge.setDensity(density);

	    discharge.setSize(1.0F);
	    discharge.setSkipSegments(1);

	    if (haoMastery == 0) {
	        discharge.setSplit();
	    }

	    if (entity instanceof PlayerEntity) {
	        entity.field_70170_p.func_217376_c(discharge);
	        if (discharge != null) {
	            discharge.setAliveTicks(80);
	        }
	    }
	}
	private void tickChargeEvent(LivingEntity entity, IAbility ability) {
	    // Charge time is a float, so these modulo checks fire only on exact multiples: the
	    // discharge follows the user every 5 ticks and the sound repeats every 10.
	    if (chargeComponent.getChargeTime() % 5.0F == 0.0F && discharge != null) {
	        discharge.func_70107_b(entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_());
	    }

	    if (chargeComponent.getChargeTime() % 10.0F == 0.0F) {
	        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
	    }

	    // If the user is no longer alive mid-charge, the discharge's life is cut to zero.
	    if (discharge != null && !entity.func_70089_S()) {
	        discharge.setAliveTicks(0);
	    }
	}  
	private void endChargeEvent(LivingEntity entity, IAbility ability) {
	 
	    // Let the lightning effect expire shortly
	    if (discharge != null) {
	        discharge.setAliveTicks(30);
	    }
	    // Fire the projectile
	    projectile = new ShockwavePunch(entity.field_70170_p, entity);
	    entity.field_70170_p.func_217376_c(projectile);
	    projectile.setPower(punchPower);
	    projectile.shoot(entity, entity.field_70125_A, entity.field_70177_z, 0.0F, 3.0F, 0.0F);
	    // The floor position under the user is the fallback impact point until the projectile
	    // reports it has finished.
	    blockPos = new BlockPos(entity.func_226277_ct_(), DevilFruitHelper.getFloorLevel(entity).field_72448_b, entity.func_226281_cx_());
	    // Only the server broadcasts the hand animation packet for the user.
	    if (!entity.field_70170_p.field_72995_K) {
	        ((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
	    }

	    // Start continuous phase regardless of player or mob
	    continuousComponent.startContinuity(entity, CONTINUOUS_TIME);
	}  
	private void startContinuityEvent(LivingEntity entity, IAbility ability) {		
	 
	}

	private void tickContinuityEvent(LivingEntity entity, IAbility ability) {
	    // Spawn the shockwave visuals once the projectile hits
	    if (impactSphereVisuals == null && projectile != null && projectile.isFinished()) {
	        BlockPos impact = projectile.func_233580_cy_();
	        if (impact != null) {
	            blockPos = impact;
	            impactSphereVisuals = new SphereEntity(entity.field_70170_p, entity);
	            // Determine color for visual
	            Color col = WyHelper.intToRGB(HakiHelper.getHaoshokuColour(entity), 200);
	            // Players get their haoshoku colour, while other users get a fixed blue.
	            if (!(entity instanceof PlayerEntity)) {
	                col = new Color(35, 130, 255, 200);
	            }

	            impactSphereVisuals.func_184195_f(true);
	            impactSphereVisuals.setColor(col);
	            // Example: power 2 gives a starting radius of 25.
	            float baseRadius = 5.0F + (punchPower * 10.0F);
	            impactSphereVisuals.setRadius(baseRadius);
	            impactSphereVisuals.setDetailLevel(32);
	            impactSphereVisuals.setAnimationSpeed(1);
	            impactSphereVisuals.func_70107_b(blockPos.func_177958_n(), blockPos.func_177956_o(), blockPos.func_177952_p());
	            entity.field_70170_p.func_217376_c(impactSphereVisuals);

	            // Play impact sound
	            entity.field_70170_p.func_184133_a(null, blockPos, ModSounds.DASH_ABILITY_SWOOSH_SFX.get(), SoundCategory.PLAYERS, 2.5F, 0.3F + (0.1F * punchPower));
	        }
	    }

	    // Handle ongoing visual effects and damage application
	    if (impactSphereVisuals != null) {
	        // The sphere grows by 0.2 each tick. On the tick it is created it is enlarged before
	        // applyAreaEffects reads the radius, so power 1 hits within 15.2.
	        impactSphereVisuals.setRadius(impactSphereVisuals.getRadius() + 0.2F);

	        // Apply damage/effects to all nearby entities (both mobs & players) once
	        if (!entity.field_70170_p.field_72995_K && !hasAppliedDamage) {
	            applyAreaEffects(entity);
	            hasAppliedDamage = true;
	        }
	    }
	}


	private void applyAreaEffects(LivingEntity user) {
		// Returns with no effect if no impact has been recorded.
		if (blockPos == null || impactSphereVisuals == null) return;
		
		// Damage is 20, 30 or 40 for power 1, 2 or 3.
		float damage = 10.0F + (punchPower * 10.0F);
		float radius = impactSphereVisuals.getRadius();
		
		// A cube with sides twice the radius around the impact, so entities in its corners,
		// outside the sphere itself, are still hit.
		AxisAlignedBB boundingBox = new AxisAlignedBB(
			blockPos.func_177958_n() - radius, blockPos.func_177956_o() - radius, blockPos.func_177952_p() - radius,
			blockPos.func_177958_n() + radius, blockPos.func_177956_o() + radius, blockPos.func_177952_p() + radius
		);
		
		List<Entity> entities = user.field_70170_p.func_72839_b(user, boundingBox);
		
		DamageSource damageSource = new DamageSource(getName()).func_76348_h();
		
		// Apply effects to all living entities in range
		for (Entity target : entities) {
			if (!(target instanceof LivingEntity) || target == user) continue;
			
			LivingEntity livingTarget = (LivingEntity)target;
			
			// Damage
			livingTarget.func_70097_a(damageSource, damage);
			
			// Knock back away from the impact point
			Vector3d knockbackDir = new Vector3d(
				target.func_226277_ct_() - blockPos.func_177958_n(),
				(target.func_226278_cu_() - blockPos.func_177956_o()) + 0.1,
				target.func_226281_cx_() - blockPos.func_177952_p()
			).func_72432_b();
			
			// Direction is the unit vector from impact to target with a small upward bias.
			// Horizontal push is 4 per power level and vertical push is half of that plus 0.2, so
			// power 3 gives 12 horizontally.
			float knockbackStrength = 4.0F * punchPower;
			target.func_213293_j(
				knockbackDir.field_72450_a * knockbackStrength,
				knockbackDir.field_72448_b * knockbackStrength * 0.5 + 0.2F,
				knockbackDir.field_72449_c * knockbackStrength
			);
			
			// Status effects based on power level
			if (punchPower >= 2) {
				((LivingEntity)target).func_195064_c(new EffectInstance(Effects.field_76421_d, 20 * punchPower, punchPower - 1));
			}
			
			// Visual effects
			if (user.field_70170_p instanceof ServerWorld) {
				((ServerWorld)user.field_70170_p).func_195598_a(
					ParticleTypes.field_197627_t, 
					target.func_226277_ct_(), 
					target.func_226278_cu_() + target.func_213302_cg() / 2.0F, 
					target.func_226281_cx_(), 
					1, 0, 0, 0, 0
				);
			}
		}
		
		// Play impact sound
		user.field_70170_p.func_184133_a(null, blockPos, ModSounds.ROKUOGAN.get(), 
			SoundCategory.PLAYERS, 2.0F, 0.5F + (0.1F * punchPower));
	}
	/**
	 * Removes the sphere if one was created and starts the COOLDOWN. If the projectile never
	 * finished, no sphere or damage happened, but the cooldown still starts.
	 */
	private void endContinuityEvent(LivingEntity entity, IAbility ability) {
	    if (impactSphereVisuals != null) {
	        impactSphereVisuals.func_70106_y();
	    }
	    cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Reads punchPower at call time, so the projectile reflects the tier chosen by the latest
	 * charge.
	 */
	private AbilityProjectileEntity createProjectile(LivingEntity entity) {
		ShockwavePunch projectile = new ShockwavePunch(entity.field_70170_p, entity);
		projectile.setPower(punchPower);
		return projectile;
	}

	private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage) {
		// Compared by reference to one static DamageSource instance; only the first such hit after
		// a charge is zeroed, and later ones pass through unchanged.
		if (!hasFallDamage && damageSource == DamageSource.field_76379_h) {
			hasFallDamage = true;
			return 0.0F;
		}

		return damage;
	}

	

	/**
	 * Always returns false, so this check never grants the ability.
	 */
	private static boolean canUnlock(LivingEntity entity) {
		return false;
	}
}
