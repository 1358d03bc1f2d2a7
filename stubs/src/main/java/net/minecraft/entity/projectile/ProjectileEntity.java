// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.projectile;

import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * Something shot by an owner (its shooter): it can be aimed at a direction or from a rotation with a speed and a
 * spread, and it keeps its owner by UUID.
 */
public abstract class ProjectileEntity extends Entity {
    private static final Random SPREAD = new Random();
    private UUID ownerId;
    private Entity owner;

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ProjectileEntity(EntityType type, World world) {
        super(type, world);
    }

    /** Sets the shooter. */
    public void func_212361_a(Entity shooter) {
        this.owner = shooter;
        this.ownerId = shooter == null ? null : shooter.func_110124_au();
    }

    /** The shooter, or null. */
    public Entity func_234616_v_() {
        if (this.owner == null && this.ownerId != null && this.field_70170_p != null) {
            this.owner = this.field_70170_p.func_217371_b(this.ownerId);
        }
        return this.owner;
    }

    /** Sends it along (x, y, z) at this speed, spread by the inaccuracy; it turns to face its motion. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vector3d dir = new Vector3d(x, y, z).func_72432_b()
                .func_72441_c(SPREAD.nextGaussian() * 0.0075D * inaccuracy, SPREAD.nextGaussian() * 0.0075D * inaccuracy, SPREAD.nextGaussian() * 0.0075D * inaccuracy)
                .func_186678_a(velocity);
        this.func_213317_d(dir);
        float horizontal = (float) Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c);
        this.field_70177_z = (float) (Math.atan2(dir.field_72450_a, dir.field_72449_c) * (180.0D / Math.PI));
        this.field_70125_A = (float) (Math.atan2(dir.field_72448_b, horizontal) * (180.0D / Math.PI));
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
    }

    /** Sends it the way a shooter with this pitch and yaw looks, adding the shooter's own motion. */
    public void func_234612_a_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        float rad = (float) (Math.PI / 180.0D);
        double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
        double y = -Math.sin((pitch + roll) * rad);
        double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
        this.func_70186_c(x, y, z, velocity, inaccuracy);
        Vector3d shooterMotion = shooter.func_213322_ci();
        this.func_213317_d(this.func_213322_ci().func_72441_c(shooterMotion.field_72450_a, shooter.func_233570_aj_() ? 0.0D : shooterMotion.field_72448_b, shooterMotion.field_72449_c));
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        if (this.ownerId != null) nbt.func_186854_a("Owner", this.ownerId);
    }

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        if (nbt.func_186855_b("Owner")) this.ownerId = nbt.func_186857_a("Owner");
    }
}
