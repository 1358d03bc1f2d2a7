/*
 * Spawns a short-lived, very wide and flat projectile, 22 by 1 by default with a 6-tick life, that
 * passes through entities. Each living entity it touches gets a 40-tick movement block, and the
 * first block it hits can explode. Its dimensions come from logicalWidth and logicalHeight through
 * the size override, so any change to them must be followed by a size recalculation, as
 * setLogicalSize does.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.io.Serializable;

import net.fensania.zazaaddon.abilities.giantrace.IkokuSovereignty;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

public class Ikoku extends AbilityProjectileEntity {
	private Vector3d look = Vector3d.field_186680_a;

	private float logicalWidth = 22.0F;
	private float logicalHeight = 1.0F;

	private boolean blockExplosionEnabled = true;

	/**
	 * Type-only constructor: no stats, handlers or size recalculation are set up here.
	 */
	public Ikoku(EntityType<?> type, World world) {
		super((EntityType) type, world);
	}

	public Ikoku(World world, LivingEntity shooter) {
		super(ZazaProjectiles.IKOKU.get(), world, shooter, IkokuSovereignty.INSTANCE);
		initAfterSpawn(shooter);
	}

	/**
	 * Lets subclasses use their own entity type with the same ability and setup.
	 */
	protected Ikoku(EntityType<?> type, World world, LivingEntity shooter) {
		super((EntityType) type, world, shooter, IkokuSovereignty.INSTANCE);
		initAfterSpawn(shooter);
	}

	private void initAfterSpawn(LivingEntity shooter) {
		this.setDamage(50.0F);
		this.setArmorPiercing(1.0F);
		this.setMaxLife(6);
		this.setBlocksAffectedLimit(100000);
		this.setUnavoidable();
		this.look = shooter.func_70040_Z();
		this.setPassThroughEntities();

		this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpactEvent;
		this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;

		// Recomputes dimensions through the size override so the logical width and height take
		// effect.
		this.func_213323_x_();
	}


	public void setLogicalSize(float width, float height) {
		this.logicalWidth = width;
		this.logicalHeight = height;
		this.func_213323_x_();
	}

	/**
	 * After this call block impacts do nothing, while the entity hit effect still applies.
	 */
	public void disableBlockExplosion() {
		this.blockExplosionEnabled = false;
	}

	/**
	 * Flexible size, using logicalWidth on both horizontal axes and logicalHeight vertically.
	 */
	@Override
	public EntitySize func_213305_a(Pose pose) {
		return EntitySize.func_220311_c(this.logicalWidth, this.logicalHeight);
	}

	private void onHit(LivingEntity target) {
		target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 40, 0, false, false));
		// Marks the target's velocity as changed.
		target.field_70133_I = true;
	}

	private void onBlockImpactEvent(BlockPos hit) {
		if (!this.blockExplosionEnabled) {
			return;
		}
		// Fixed blast of size 6 with 20 static damage and smoke strength 3, whatever the logical
		// size.
		ExplosionAbility boom = super.createExplosion(
				this.getThrower(), this.field_70170_p,
				hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), 6.0F
		);
		boom.setStaticDamage(20.0F);
		boom.setSmokeParticles(new CommonExplosionParticleEffect(3));
		boom.doExplosion();
	}
}
