// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles.goro;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/**
 * A lightning beam (an ability projectile with its own way of hitting). It starts at its position and its head
 * runs along its motion (its yaw and pitch times its speed) until it has covered its max distance or met a block.
 * Each server tick every entity touched by the part of the beam grown that tick (boxes of the beam's size along
 * it) goes to {@link #onEntityImpactEvent(Entity)}; the first block met goes to {@link #onFirstImpact(BlockPos)}
 * and stops the head. The beam dies after its max life. Its hits use the "lightningBolt" damage source. Its look
 * (colour, branches, segments, angle) is only kept for the renderer.
 */
public class LightningEntity extends AbilityProjectileEntity {
    public static final EntityType<LightningEntity> TYPE = ModRegistration.entityType("mineminenomi", "lightning", 0.5F, 0.5F, LightningEntity::new);

    /** Ids of the entities this beam has hit (cleared every target-reset time). */
    protected Set<Integer> targets = new HashSet<>();
    /** Entities its explosions have already hurt. */
    protected List<Entity> explosionTargets = new ArrayList<>();

    private float maxDistance;
    private double travelled;
    private boolean stopped;
    private boolean impacted;
    private int age;
    private float size = 0.5F;
    private double boxSizeDivision = 1.0D;
    private int explosionSize;
    private boolean explosionDestroysBlocks = true;
    private float explosionBlockResistance = 0.1F;
    private boolean explosionKnockback = true;
    private int targetTimeToReset = 20;
    private int angle;
    private int branches = 1;
    private int segments = 1;
    private boolean lightningMimic;
    private boolean energyEffect;
    private Color color = new Color(255, 255, 255);
    private int alpha = 255;

    public LightningEntity(EntityType<?> type, World world) {
        super(type, world);
        this.func_189654_d(true);
        this.setMaxLife(20);
        this.setDamageSource(new ModIndirectEntityDamageSource("lightningBolt", this, null));
    }

    /** A beam from (x, y, z) along yaw / pitch. */
    public LightningEntity(Entity thrower, double x, double y, double z, float yaw, float pitch, float maxDistance, float speed, @Nullable AbilityCore<? extends IAbility> parent) {
        this(TYPE, thrower.field_70170_p);
        this.func_212361_a(thrower);
        if (thrower instanceof LivingEntity) this.setThrower((LivingEntity) thrower);
        this.setParent(parent);
        this.maxDistance = maxDistance;
        this.func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        this.field_70126_B = yaw;
        this.field_70127_C = pitch;
        this.func_213317_d(Vector3d.func_189986_a(pitch, yaw).func_186678_a(speed));
        ModIndirectEntityDamageSource source = new ModIndirectEntityDamageSource("lightningBolt", this, thrower);
        if (parent != null) {
            source.setSourceElement(parent.getSourceElement());
            source.setHakiNature(parent.getSourceHakiNature());
            source.setSourceTypes(parent.getSourceTypes());
        }
        this.setDamageSource(source);
    }

    /** A beam from the thrower's eyes along its look. */
    public LightningEntity(Entity thrower, float maxDistance, float speed, @Nullable AbilityCore<? extends IAbility> parent) {
        this(thrower, thrower.func_226277_ct_(), thrower.func_226280_cw_(), thrower.func_226281_cx_(), thrower.field_70177_z, thrower.field_70125_A, maxDistance, speed, parent);
    }

    // ---- settings ----

    /** The beam's thickness (its hit boxes are this wide, divided by the box division). */
    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }

    public void setBoxSizeDivision(double division) {
        this.boxSizeDivision = division;
    }

    /** An explosion of this size where the beam first meets something. */
    public void setExplosion(int explosionSize) {
        this.explosionSize = explosionSize;
    }

    public void setExplosion(int explosionSize, boolean destroysBlocks) {
        this.explosionSize = explosionSize;
        this.explosionDestroysBlocks = destroysBlocks;
    }

    public void setExplosion(int explosionSize, boolean destroysBlocks, float blockResistance) {
        this.explosionSize = explosionSize;
        this.explosionDestroysBlocks = destroysBlocks;
        this.explosionBlockResistance = blockResistance;
    }

    public void disableExplosionKnockback() {
        this.explosionKnockback = false;
    }

    /** After this many ticks the entities hit may be hit again. */
    public void setTargetTimeToReset(int ticks) {
        this.targetTimeToReset = ticks;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBranches(int branches) {
        this.branches = branches;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setLightningMimic(boolean mimic) {
        this.lightningMimic = mimic;
    }

    public void setEnergyEffect(boolean energyEffect) {
        this.energyEffect = energyEffect;
    }

    public void setColor(Color color) {
        this.color = color;
        this.alpha = color.getAlpha();
    }

    public Color getColor() {
        return this.color;
    }

    // ---- impacts ----

    /**
     * A touched entity: each is handled once (until the reset time); a living one takes the damage and then goes to
     * the entity impact event, and the first one is also the first impact.
     */
    public void onEntityImpactEvent(Entity hitEntity) {
        if (hitEntity == this || !this.targets.add(hitEntity.func_145782_y())) return;
        if (this.getDamage() > 0.0F && hitEntity instanceof LivingEntity && hitEntity.func_70089_S()) {
            hitEntity.func_70097_a(this.getDamageSource(), this.getDamage());
            this.onEntityImpactEvent.onImpact((LivingEntity) hitEntity);
            if (!this.impacted) {
                this.impacted = true;
                this.onFirstImpact(hitEntity.func_233580_cy_());
            }
        }
    }

    /** The first thing met: the explosion, when the beam has one. */
    public void onFirstImpact(BlockPos hitPos) {
        if (this.explosionSize <= 0) return;
        ExplosionAbility explosion = this.createExplosion(this.getThrower(), this.field_70170_p, hitPos.func_177958_n(), hitPos.func_177956_o(), hitPos.func_177952_p(), this.explosionSize);
        explosion.immuneEntities = this.explosionTargets;
        if (!this.explosionKnockback) explosion.disableExplosionKnockback();
        explosion.setStaticDamage(this.getDamage() / 2.0F);
        explosion.setDamageSource(this.getDamageSource());
        explosion.setDamageOwner(false);
        explosion.setStaticBlockResistance(this.explosionBlockResistance);
        explosion.setDestroyBlocks(this.explosionDestroysBlocks);
        explosion.setDamageEntities(true);
        explosion.doExplosion();
        this.explosionTargets.addAll(explosion.damagedEntities);
    }

    // ---- tick ----

    @Override
    public void func_70071_h_() {
        // The entity's base tick only: the beam does not fly or hit like other projectiles.
        this.func_70030_z();
        if (this.field_70170_p.field_72995_K || !this.func_70089_S()) return;
        if (++this.age >= this.getMaxLife()) {
            this.func_70106_y();
            return;
        }
        if (this.targetTimeToReset > 0 && this.age % this.targetTimeToReset == 0) this.targets.clear();
        if (this.stopped) return;

        Vector3d motion = this.func_213322_ci();
        double step = Math.min(motion.func_72433_c(), this.maxDistance - this.travelled);
        if (step <= 0.0D) {
            this.stopped = true;
            return;
        }
        Vector3d dir = motion.func_72432_b();
        Vector3d from = this.func_213303_ch();
        double half = Math.max(0.25D, this.size / Math.max(1.0D, this.boxSizeDivision));
        int parts = Math.max(1, (int) Math.ceil(step / 0.5D));
        for (int i = 1; i <= parts && this.func_70089_S(); i++) {
            Vector3d at = from.func_178787_e(dir.func_186678_a(step * i / parts));
            AxisAlignedBB box = new AxisAlignedBB(at.field_72450_a - half, at.field_72448_b - half, at.field_72449_c - half, at.field_72450_a + half, at.field_72448_b + half, at.field_72449_c + half);
            for (Entity e : this.field_70170_p.func_175674_a(this, box, e -> e != this.getThrower() && e.func_70089_S())) {
                this.onEntityImpactEvent(e);
            }
            BlockPos pos = new BlockPos(at);
            if (!this.field_70170_p.func_180495_p(pos).func_196958_f()) {
                this.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
                this.travelled += step * i / parts;
                this.stopped = true;
                if (!this.impacted) {
                    this.impacted = true;
                    this.onFirstImpact(pos);
                }
                return;
            }
        }
        this.travelled += step;
        Vector3d to = from.func_178787_e(dir.func_186678_a(step));
        this.func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
    }
}
