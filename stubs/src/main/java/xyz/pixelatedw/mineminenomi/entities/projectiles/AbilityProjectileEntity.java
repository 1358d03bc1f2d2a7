// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.projectiles;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ThrowableEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * An ability's projectile. Each server tick it flies by its motion (see {@link ThrowableEntity}), runs its tick
 * event, then looks for living entities in its entity-collision box along the way it just flew (nearest first,
 * each once, never its thrower) and then for the first non-air block in its block-collision box along that way;
 * each is handed to {@link #onModHit(RayTraceResult)}. It dies when its life runs out.
 */
public class AbilityProjectileEntity extends ThrowableEntity implements IEntityAdditionalSpawnData {
    public IOnEntityImpact onEntityImpactEvent = target -> {};
    public IOnBlockImpact onBlockImpactEvent = pos -> {};
    public IOnTick onTickEvent = () -> {};

    private float damage;
    private int maxLife = 64;
    private int life = 64;
    private float armorPiercing;
    private boolean passThroughEntities;
    private boolean passThroughBlocks;
    private boolean canGetStuckInGround;
    private boolean stuckInGround;
    private boolean physical;
    private boolean unavoidable;
    private boolean affectedByImbuing;
    private boolean noVelocityRotation;
    private int blocksAffectedLimit = 100;
    private float gravity = 0.0F;
    private double entityCollisionX = 1.0D, entityCollisionY = 1.0D, entityCollisionZ = 1.0D;
    private double blockCollisionX = 0.5D, blockCollisionY = 0.5D, blockCollisionZ = 0.5D;
    private final Set<Integer> hitEntities = new HashSet<>();
    private double lastFreeX, lastFreeY, lastFreeZ;
    @Nullable
    private LivingEntity thrower;
    @Nullable
    private AbilityCore<?> parent;
    private ModDamageSource source;
    /** The same damage, not stopped by armor. */
    protected ModDamageSource bypassingSource;

    public AbilityProjectileEntity(EntityType<?> type, World world) {
        super(type, world);
        this.makeSources();
    }

    public AbilityProjectileEntity(EntityType<?> type, World world, LivingEntity thrower) {
        this(type, world, thrower, (AbilityCore<?>) null);
    }

    public AbilityProjectileEntity(EntityType<?> type, World world, LivingEntity thrower, @Nullable IAbility ability) {
        this(type, world, thrower, ability == null ? null : ability.getCore());
    }

    public AbilityProjectileEntity(EntityType<?> type, World world, LivingEntity thrower, @Nullable AbilityCore<?> parent) {
        super(type, thrower, world);
        this.thrower = thrower;
        this.parent = parent;
        this.makeSources();
    }

    private void makeSources() {
        this.source = this.newSource();
        this.bypassingSource = this.newSource();
        this.bypassingSource.func_76348_h();
    }

    private ModDamageSource newSource() {
        ModIndirectEntityDamageSource ds = new ModIndirectEntityDamageSource("ability_projectile", this, this.thrower);
        ds.setProjectile();
        if (this.parent != null) {
            ds.setSourceElement(this.parent.getSourceElement());
            ds.setHakiNature(this.parent.getSourceHakiNature());
            ds.setSourceTypes(this.parent.getSourceTypes());
        }
        return ds;
    }

    // ---- settings ----

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return this.damage;
    }

    /** Sets the life (and the ticks left) in ticks. */
    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
        this.life = maxLife;
    }

    public int getMaxLife() {
        return this.maxLife;
    }

    /** Sets the ticks left to live. */
    public void setLife(int life) {
        this.life = life;
    }

    public int getLife() {
        return this.life;
    }

    /** The share of the target's armor the hits ignore (0..1). */
    public void setArmorPiercing(float piercing) {
        this.armorPiercing = piercing;
        this.source.setPiercing(piercing);
    }

    public void setPassThroughEntities() {
        this.passThroughEntities = true;
    }

    public void setPassThroughBlocks() {
        this.passThroughBlocks = true;
    }

    /** On a block it stops and stays until its life runs out, instead of dying. */
    public void setCanGetStuckInGround() {
        this.canGetStuckInGround = true;
    }

    /** How many blocks its impacts may affect (read by the impact code that breaks blocks). */
    public void setBlocksAffectedLimit(int limit) {
        this.blocksAffectedLimit = limit;
    }

    /** Its fall per tick (none unless set). */
    public void setGravity(float gravity) {
        this.gravity = gravity;
    }

    @Override
    protected float func_70185_h() {
        return this.gravity;
    }

    /** Its hits are physical (blunt) rather than an ability's. */
    public void setPhysical() {
        this.physical = true;
        this.source.setBlunt();
    }

    /** Its hits cannot be dodged. */
    public void setUnavoidable() {
        this.unavoidable = true;
        this.source.setUnavoidable();
        this.bypassingSource.setUnavoidable();
    }

    public boolean isUnavoidable() {
        return this.unavoidable;
    }

    /** Haki imbuing of the thrower strengthens it. */
    public void setAffectedByImbuing() {
        this.affectedByImbuing = true;
    }

    /** It keeps its rotation instead of turning to face its motion. */
    public void setNoVelocityRotation() {
        this.noVelocityRotation = true;
    }

    @Override
    protected void updateRotationFromMotion(Vector3d motion) {
        if (!this.noVelocityRotation) super.updateRotationFromMotion(motion);
    }

    /** The full size of the box it hits entities with. */
    public void setEntityCollisionSize(double x, double y, double z) {
        this.entityCollisionX = x;
        this.entityCollisionY = y;
        this.entityCollisionZ = z;
    }

    public void setEntityCollisionSize(double size) {
        this.setEntityCollisionSize(size, size, size);
    }

    /** The full size of the box it hits blocks with. */
    public void setBlockCollisionSize(double x, double y, double z) {
        this.blockCollisionX = x;
        this.blockCollisionY = y;
        this.blockCollisionZ = z;
    }

    public AxisAlignedBB getEntityCollisionBox() {
        return box(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), this.entityCollisionX, this.entityCollisionY, this.entityCollisionZ);
    }

    public AxisAlignedBB getBlockCollisionBox() {
        return box(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), this.blockCollisionX, this.blockCollisionY, this.blockCollisionZ);
    }

    private static AxisAlignedBB box(double x, double y, double z, double sx, double sy, double sz) {
        return new AxisAlignedBB(x - sx / 2.0D, y - sy / 2.0D, z - sz / 2.0D, x + sx / 2.0D, y + sy / 2.0D, z + sz / 2.0D);
    }

    @Nullable
    public LivingEntity getThrower() {
        if (this.thrower == null && this.func_234616_v_() instanceof LivingEntity) this.thrower = (LivingEntity) this.func_234616_v_();
        return this.thrower;
    }

    /** Sets the thrower (the true source of its hits). */
    public void setThrower(LivingEntity thrower) {
        this.thrower = thrower;
        this.makeSources();
    }

    @Nullable
    public AbilityCore<?> getParent() {
        return this.parent;
    }

    /** Sets the ability this projectile belongs to; its hits then carry that ability's element and nature. */
    protected void setParent(@Nullable AbilityCore<?> parent) {
        this.parent = parent;
        this.makeSources();
    }

    /** Sends it the way the shooter with this pitch and yaw looks (see func_234612_a_). */
    public void shoot(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        this.func_234612_a_(shooter, pitch, yaw, roll, velocity, inaccuracy);
    }

    public ModDamageSource getDamageSource() {
        return this.source;
    }

    public void setDamageSource(ModDamageSource source) {
        this.source = source;
    }

    /** An explosion by this owner at this place and size, to be set up and then done. */
    public ExplosionAbility createExplosion(Entity owner, World world, double x, double y, double z, float size) {
        return new ExplosionAbility(owner, world, x, y, z, size);
    }

    // ---- tick ----

    @Override
    public void func_70071_h_() {
        double x0 = this.func_226277_ct_();
        double y0 = this.func_226278_cu_();
        double z0 = this.func_226281_cx_();
        if (this.stuckInGround) this.func_213293_j(0.0D, 0.0D, 0.0D);
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K || !this.func_70089_S()) return;

        this.onTickEvent.onTick();
        if (!this.func_70089_S()) return;

        if (!this.stuckInGround) {
            this.hitEntities(x0, y0, z0);
            if (!this.func_70089_S()) return;
            this.hitBlocks(x0, y0, z0);
            if (!this.func_70089_S()) return;
        }

        if (--this.life <= 0) this.func_70106_y();
    }

    private void hitEntities(double x0, double y0, double z0) {
        AxisAlignedBB now = this.getEntityCollisionBox();
        AxisAlignedBB before = box(x0, y0, z0, this.entityCollisionX, this.entityCollisionY, this.entityCollisionZ);
        List<LivingEntity> found = new ArrayList<>(this.field_70170_p.func_175647_a(LivingEntity.class, now.func_111270_a(before),
                e -> e.func_70089_S() && e != this.getThrower() && !this.hitEntities.contains(e.func_145782_y())));
        found.sort(Comparator.comparingDouble(e -> e.func_70092_e(x0, y0, z0)));
        for (LivingEntity target : found) {
            this.hitEntities.add(target.func_145782_y());
            this.onModHit(new EntityRayTraceResult(target));
            if (!this.func_70089_S()) return;
        }
    }

    private void hitBlocks(double x0, double y0, double z0) {
        double dx = this.func_226277_ct_() - x0;
        double dy = this.func_226278_cu_() - y0;
        double dz = this.func_226281_cx_() - z0;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, (int) Math.ceil(length / 0.5D));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            AxisAlignedBB b = box(x0 + dx * t, y0 + dy * t, z0 + dz * t, this.blockCollisionX, this.blockCollisionY, this.blockCollisionZ);
            BlockPos hit = this.firstSolid(b);
            if (hit == null) continue;
            this.lastFreeX = x0 + dx * (i - 1) / steps;
            this.lastFreeY = y0 + dy * (i - 1) / steps;
            this.lastFreeZ = z0 + dz * (i - 1) / steps;
            this.onModHit(new BlockRayTraceResult(new Vector3d(x0 + dx * t, y0 + dy * t, z0 + dz * t), Direction.UP, hit, false));
            return;
        }
    }

    /**
     * A hit. A living entity takes the damage and goes to the entity impact event; unless it passes through
     * entities the projectile dies. A block goes to the block impact event; unless it passes through blocks the
     * projectile dies there, or stops there when it can get stuck in the ground.
     */
    public void onModHit(RayTraceResult hit) {
        if (hit.func_216346_c() == RayTraceResult.Type.ENTITY) {
            Entity e = ((EntityRayTraceResult) hit).func_216348_a();
            if (!(e instanceof LivingEntity)) return;
            LivingEntity target = (LivingEntity) e;
            this.hitEntities.add(target.func_145782_y());
            if (this.damage > 0.0F) target.func_70097_a(this.source, this.damage);
            this.onEntityImpactEvent.onImpact(target);
            if (!this.passThroughEntities) this.func_70106_y();
        } else if (hit.func_216346_c() == RayTraceResult.Type.BLOCK) {
            this.onBlockImpactEvent.onImpact(((BlockRayTraceResult) hit).func_216350_a());
            if (this.passThroughBlocks || !this.func_70089_S()) return;
            if (this.canGetStuckInGround) {
                this.stuckInGround = true;
                this.func_70107_b(this.lastFreeX, this.lastFreeY, this.lastFreeZ);
                this.func_213293_j(0.0D, 0.0D, 0.0D);
            } else {
                this.func_70106_y();
            }
        }
    }

    @Nullable
    private BlockPos firstSolid(AxisAlignedBB b) {
        int x1 = (int) Math.floor(b.field_72340_a), x2 = (int) Math.floor(b.field_72336_d);
        int y1 = (int) Math.floor(b.field_72338_b), y2 = (int) Math.floor(b.field_72337_e);
        int z1 = (int) Math.floor(b.field_72339_c), z2 = (int) Math.floor(b.field_72334_f);
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!this.field_70170_p.func_180495_p(pos).func_196958_f()) return pos;
                }
        return null;
    }

    // ---- data ----

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74776_a("Damage", this.damage);
        nbt.func_74768_a("MaxLife", this.maxLife);
        nbt.func_74768_a("Life", this.life);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        this.damage = nbt.func_74760_g("Damage");
        this.maxLife = nbt.func_74762_e("MaxLife");
        this.life = nbt.func_74762_e("Life");
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(PacketBuffer buffer) {
        buffer.writeInt(this.thrower == null ? -1 : this.thrower.func_145782_y());
    }

    @Override
    public void readSpawnData(PacketBuffer buffer) {
        int id = buffer.readInt();
        Entity e = id < 0 ? null : this.field_70170_p.func_73045_a(id);
        if (e instanceof LivingEntity) this.thrower = (LivingEntity) e;
    }

    // ---- events ----

    /** What happens to a living entity it hits (after the damage). */
    public interface IOnEntityImpact {
        void onImpact(LivingEntity hitEntity);
    }

    /** What happens at a block it hits. */
    public interface IOnBlockImpact {
        void onImpact(BlockPos hit);
    }

    /** What it does each server tick. */
    public interface IOnTick {
        void onTick();
    }
}
