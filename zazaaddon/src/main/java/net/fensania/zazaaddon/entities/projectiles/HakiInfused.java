/*
 * Fires a straight, gravity-free haki projectile along the shooter's look direction. On its first
 * reported entity or block impact it deals damage (entities only), plays an explosion sound, runs
 * the shared spawnImpactVfx routine and then removes itself. All stats, the spawn point, the
 * velocity and both impact callbacks are set in the shooter constructor; the type-and-world
 * constructor sets none of them. spawnImpactVfx first triggers a small explosion. Then, on the
 * server and only when there is a thrower, it adds eight lightning discharges drifting outward and
 * four expanding particle shells tinted with the thrower's haoshoku colour.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.entities.projectiles.AbilityProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakiInfused extends AbilityProjectileEntity {

    /**
     * Damage for an entity hit; a block impact deals only the explosion's static damage.
     */
    private static final float DAMAGE = 48.0F;
    /**
     * Lifetime in ticks; 24 ticks at 6 blocks per tick is 144 blocks of travel if the motion stays
     * constant.
     */
    private static final int LIFE = 24;
    private static final double SPEED = 6.0D;
    /**
     * Edge length used for all three axes of the entity collision box.
     */
    private static final float HITBOX = 3.6F;

    public HakiInfused(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    public HakiInfused(World world, LivingEntity shooter) {
        super((EntityType) ZazaProjectiles.HAKI_INFUSED.get(), world, shooter);

        this.setDamage(DAMAGE);
        this.setArmorPiercing(0.5F);
        this.setMaxLife(LIFE);
        this.setGravity(0.0F);
        // The block limit is passed to the base projectile along with the other stats; none of the
        // code here reads it back.
        this.setBlocksAffectedLimit(5000);
        this.setEntityCollisionSize(HITBOX, HITBOX, HITBOX);
        // onHit removes the projectile, so even with pass-through enabled, a reported entity
        // impact still ends its flight.
        this.setPassThroughEntities();
        this.setCanGetStuckInGround();
        // Starts at the shooter's horizontal position, 0.2 blocks below eye height.
        this.func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.2D, shooter.func_226281_cx_());
        // Velocity is the normalized look vector scaled to SPEED; with gravity at 0 it stays on
        // that straight line.
        this.func_213317_d(shooter.func_70040_Z().func_72432_b().func_186678_a(SPEED));

        // The intersection cast makes each method reference both the callback type and
        // Serializable.
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpact;
    }

    private void onHit(LivingEntity target) {
        // Clear invulnerability frames so the hit always lands
        target.field_70172_ad = 0;
        target.field_70737_aN = 0;
        // Applies the configured damage (48 from DAMAGE) through a damage source flagged to bypass
        // armour.
        target.func_70097_a(this.getDamageSource().func_76348_h(), this.getDamage());

        this.field_70170_p.func_184133_a(
                null,
                target.func_233580_cy_(),
                (SoundEvent) ModSounds.GENERIC_EXPLOSION.get(),
                SoundCategory.PLAYERS,
                0.7F, 1.1F);

        double cx = target.func_226277_ct_();
        // The impact centre is mid-body: for a target 1.8 tall standing at y=64 this is y=64.9.
        double cy = target.func_226278_cu_() + target.func_213302_cg() * 0.5D;
        double cz = target.func_226281_cx_();
        this.spawnImpactVfx(cx, cy, cz);

        this.func_70106_y();
    }

    private void onBlockImpact(BlockPos pos) {
        this.field_70170_p.func_184133_a(
                null,
                pos,
                (SoundEvent) ModSounds.GENERIC_EXPLOSION.get(),
                SoundCategory.PLAYERS,
                0.6F, 0.8F);

        // Centres the effect in the hit block: block (10, 64, -3) gives (10.5, 64.5, -2.5).
        double cx = pos.func_177958_n() + 0.5D;
        double cy = pos.func_177956_o() + 0.5D;
        double cz = pos.func_177952_p() + 0.5D;
        this.spawnImpactVfx(cx, cy, cz);

        this.func_70106_y();
    }

    private void spawnImpactVfx(double cx, double cy, double cz) {
        // This explosion, radius 1.9 with a fixed 16 damage and attributed to the thrower, runs
        // before the side check below.
        ExplosionAbility boom = this.createExplosion(this.getThrower(), this.field_70170_p, cx, cy, cz, 1.9F);
        boom.setStaticDamage(16.0F);
        boom.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect(1));
        boom.doExplosion();

        // Lightning and particles are server-only and need a thrower, because the colour lookup
        // and every bolt read the thrower.
        if (!this.field_70170_p.field_72995_K && this.getThrower() != null) {
            ServerWorld sw = (ServerWorld) this.field_70170_p;

            int hakiRGB = HakiHelper.getHaoshokuColour(this.getThrower());
            // Color(int) keeps only the low 24 RGB bits; the components are scaled to 0–1 for the
            // particle data.
            Color c = new Color(hakiRGB);
            float cr = c.getRed() / 255.0F;
            float cg = c.getGreen() / 255.0F;
            float cb = c.getBlue() / 255.0F;

            // Lightning bolts spawned around the impact point, drifting outward
            int bolts = 8;
            for (int i = 0; i < bolts; i++) {
                // Spherical coordinates: distance 2.5 to 6.0, any azimuth, and an elevation
                // limited to ±0.4π (±72°).
                double r = 2.5D + sw.field_73012_v.nextDouble() * 3.5D;
                double theta = sw.field_73012_v.nextDouble() * Math.PI * 2.0D;
                double phi = (sw.field_73012_v.nextDouble() - 0.5D) * Math.PI * 0.8D;

                double sx = cx + r * Math.cos(theta) * Math.cos(phi);
                double sy = cy + r * Math.sin(phi);
                double sz = cz + r * Math.sin(theta) * Math.cos(phi);

                double dx = sx - cx, dy = sy - cy, dz = sz - cz;
                double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Unit vector from the centre to the spawn point, so the bolt moves straight
                // outward.
                double nx = (len > 1.0E-6D) ? dx / len : 0.0D;
                double ny = (len > 1.0E-6D) ? dy / len : 0.0D;
                double nz = (len > 1.0E-6D) ? dz / len : 0.0D;

                // Outward speed is 0.18 to 0.30 blocks per tick.
                double speed = 0.18D + sw.field_73012_v.nextDouble() * 0.12D;
                double vx = nx * speed, vy = ny * speed, vz = nz * speed;

                LightningDischargeEntity bolt = new LightningDischargeEntity(
                        this.getThrower(), sx, sy, sz,
                        this.getThrower().field_70177_z,
                        this.getThrower().field_70125_A);
                // Random alive time of 26 to 38 ticks inclusive, plus a length of 3.5 to 6.0 and a
                // density of 6 to 8.
                bolt.setAliveTicks(randRange(sw, 26, 38));
                bolt.setUpdateRate(6);
                bolt.setLightningLength(randRange(sw, 3.5F, 6.0F));
                bolt.setColor(c);
                bolt.setOutlineColor(c);
                bolt.setRenderTransparent();
                bolt.setDetails(6);
                bolt.setDensity(randRange(sw, 6, 8));
                bolt.setSize(0.75F);
                bolt.setSkipSegments(1);
                bolt.setSplit();

                bolt.func_213293_j(vx, vy, vz);
                // With gravity off, the bolt keeps to its outward line.
                bolt.func_189654_d(true);
                sw.func_217376_c(bolt);
            }

            // Concentric spherical particle shells expanding from the impact
            ParticleType<SimpleParticleData> type = (ParticleType<SimpleParticleData>) ModParticleTypes.CHIYU.get();
            // The arrays are indexed in parallel, one entry per shell: each next shell is larger,
            // denser, longer-lived and faster, 560 particles in total.
            double[] shellRadii = { 0.8D, 1.6D, 2.4D, 3.2D };
            int[] shellCount = { 80, 120, 160, 200 };
            float[] shellSize = { 2.2F, 2.6F, 3.0F, 3.2F };
            int[] shellLife = { 16, 18, 20, 22 };
            double[] shellSpeed = { 0.18D, 0.22D, 0.26D, 0.30D };

            for (int s = 0; s < shellRadii.length; s++) {
                double radius = shellRadii[s];
                int count = shellCount[s];
                float size = shellSize[s];
                int life = shellLife[s];
                double speed = shellSpeed[s];

                for (int i = 0; i < count; i++) {
                    // u and v give a uniformly distributed point on the unit sphere: a uniform
                    // height z in [-1,1] and an azimuth theta, with xy the ring radius at that
                    // height.
                    double u = WyHelper.randomDouble();
                    double v = WyHelper.randomDouble();
                    double theta = 2.0D * Math.PI * u;
                    double z = 2.0D * v - 1.0D;
                    double xy = Math.sqrt(1.0D - z * z);

                    double nx = xy * Math.cos(theta);
                    double ny = z;
                    double nz = xy * Math.sin(theta);

                    // The same jitter is added to x and z, shifting a particle diagonally by up to
                    // ±0.075; y gets its own ±0.06.
                    double jitter = (WyHelper.randomDouble() - 0.5D) * 0.15D;
                    double px = cx + nx * radius + jitter;
                    double py = cy + ny * radius + (WyHelper.randomDouble() - 0.5D) * 0.12D;
                    double pz = cz + nz * radius + jitter;

                    // Velocity points outward at the shell's speed plus up to ±0.01 noise per
                    // axis, so each shell expands away from the centre.
                    double vx = nx * speed + (WyHelper.randomDouble() - 0.5D) * 0.02D;
                    double vy = ny * speed + (WyHelper.randomDouble() - 0.5D) * 0.02D;
                    double vz = nz * speed + (WyHelper.randomDouble() - 0.5D) * 0.02D;

                    SimpleParticleData data = new SimpleParticleData(type);
                    data.setColor(cr, cg, cb, 0.80F);
                    data.setLife(life);
                    data.setSize(size);
                    data.setMotion((float) vx, (float) vy, (float) vz);

                    WyHelper.spawnParticles(data, sw, px, py, pz);
                }
            }
        }
    }

    private static int randRange(ServerWorld sw, int a, int b) {
        // If the bounds are equal or reversed, a is returned without drawing a random number.
        if (a >= b)
            return a;
        // Inclusive range: for 26 and 38, nextInt(13) adds 0 to 12, giving 26 to 38.
        return a + sw.field_73012_v.nextInt((b - a) + 1);
    }

    private static float randRange(ServerWorld sw, float a, float b) {
        if (a >= b)
            return a;
        // Half-open range from nextFloat: 3.5 and 6.0 give values from 3.5 up to just under 6.0.
        return a + sw.field_73012_v.nextFloat() * (b - a);
    }
}
