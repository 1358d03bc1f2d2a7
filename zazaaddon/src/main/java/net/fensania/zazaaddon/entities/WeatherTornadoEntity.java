package net.fensania.zazaaddon.entities;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.damagesource.ModIndirectEntityDamageSource;

/**
 * A tornado an ability places and steers. On the server it drifts toward the point set by setVector (at most
 * speed / 10 blocks a tick), and every 10 ticks it hurts each living entity other than its owner within the damage
 * range around it (and up to its size above it) by the base damage, pulling them toward its middle. It removes
 * itself after its max life. A weather tornado (the rain-fed kind) also lifts what it pulls.
 */
public class WeatherTornadoEntity extends Entity {
    /**
     * Not saved. A tornado loaded back from disk has no owner and hurts everything around it.
     */
    private LivingEntity owner;
    private int maxLife = 100;
    private int age = 0;
    private float size = 1.0F;
    private float speed = 1.0F;
    private float baseDamage = 0.0F;
    private float damageRange = 1.0F;
    private boolean weatherTornado = false;
    /**
     * Null until setVector is called; the tornado stands still until then.
     */
    private Vector3d vector;

    public WeatherTornadoEntity(EntityType<?> type, World world) {
        super(type, world);
        this.func_189654_d(true);
        this.field_70145_X = true;
    }

    public WeatherTornadoEntity(World world, LivingEntity owner) {
        this(ZazaProjectiles.WEATHER_TORNADO.get(), world);
        this.owner = owner;
        Vector3d p = owner.func_213303_ch();
        this.func_70107_b(p.field_72450_a, p.field_72448_b, p.field_72449_c);
    }

    public void setMaxLife(int ticks) { this.maxLife = ticks; }
    public int getMaxLife() { return this.maxLife; }

    public void setSize(float size) {
        this.size = size;
        this.func_213323_x_();
    }
    public float getSize() { return this.size; }

    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed() { return this.speed; }

    public void setBaseDamage(float damage) { this.baseDamage = damage; }
    public float getBaseDamage() { return this.baseDamage; }

    public void setDamageRange(float range) { this.damageRange = range; }
    public float getDamageRange() { return this.damageRange; }

    public void setWeatherTornado(boolean weatherTornado) { this.weatherTornado = weatherTornado; }
    public boolean isWeatherTornado() { return this.weatherTornado; }

    /**
     * The point the tornado drifts toward.
     */
    public void setVector(Vector3d target) { this.vector = target; }

    public LivingEntity getOwner() { return this.owner; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (this.field_70170_p.field_72995_K) return;

        this.age++;
        if (this.age >= this.maxLife) {
            this.func_70106_y();
            return;
        }

        if (this.vector != null) {
            Vector3d here = this.func_213303_ch();
            Vector3d diff = this.vector.func_178788_d(here);
            double dist = diff.func_72433_c();
            double step = Math.min(dist, this.speed / 10.0D);
            if (dist > 1.0E-4D) {
                Vector3d next = here.func_178787_e(diff.func_186678_a(step / dist));
                this.func_70107_b(next.field_72450_a, next.field_72448_b, next.field_72449_c);
            }
        }

        // Every 10 ticks, counted from the first tick of its life.
        if (this.age % 10 == 1) {
            double x = this.func_226277_ct_(), y = this.func_226278_cu_(), z = this.func_226281_cx_();
            AxisAlignedBB area = new AxisAlignedBB(x - this.damageRange, y - 1.0D, z - this.damageRange,
                    x + this.damageRange, y + Math.max(this.size, 1.0F), z + this.damageRange);
            for (LivingEntity target : this.field_70170_p.func_175647_a(LivingEntity.class, area,
                    e -> e != this.owner && e.func_70089_S())) {
                double dx = x - target.func_226277_ct_();
                double dz = z - target.func_226281_cx_();
                // The area is a box; only entities inside the horizontal circle are caught.
                if (dx * dx + dz * dz > this.damageRange * this.damageRange) continue;
                if (this.baseDamage > 0.0F) {
                    target.func_70097_a(new ModIndirectEntityDamageSource("weather_tornado", this, this.owner), this.baseDamage);
                }
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len > 1.0E-4D) {
                    target.func_70024_g(dx / len * 0.3D, this.weatherTornado ? 0.4D : 0.0D, dz / len * 0.3D);
                    target.field_70133_I = true;
                }
            }
        }
    }

    @Override
    public EntitySize func_213305_a(Pose pose) {
        // The type's base box scaled by size, so size 5 gives a box five times as wide and tall.
        return this.func_200600_R().func_220334_j().func_220313_a(this.size);
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(CompoundNBT nbt) {
        this.maxLife = nbt.func_74762_e("MaxLife");
        this.age = nbt.func_74762_e("Age");
        this.size = nbt.func_74760_g("Size");
        this.speed = nbt.func_74760_g("Speed");
        this.baseDamage = nbt.func_74760_g("BaseDamage");
        this.damageRange = nbt.func_74760_g("DamageRange");
        this.weatherTornado = nbt.func_74767_n("WeatherTornado");
        this.func_213323_x_();
    }

    @Override
    protected void func_213281_b(CompoundNBT nbt) {
        nbt.func_74768_a("MaxLife", this.maxLife);
        nbt.func_74768_a("Age", this.age);
        nbt.func_74776_a("Size", this.size);
        nbt.func_74776_a("Speed", this.speed);
        nbt.func_74776_a("BaseDamage", this.baseDamage);
        nbt.func_74776_a("DamageRange", this.damageRange);
        nbt.func_74757_a("WeatherTornado", this.weatherTornado);
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
