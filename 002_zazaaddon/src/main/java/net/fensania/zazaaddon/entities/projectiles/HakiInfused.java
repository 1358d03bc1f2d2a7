/*
 * Defines a gravity-free projectile that sets itself up in the shooter constructor, then sends
 * both entity hits and block hits through spawnImpactVfx before removing itself. spawnImpactVfx
 * always builds and runs an explosion at the impact centre. It adds eight outward-moving lightning
 * entities and four concentric shells of coloured particles only when the field_72995_K check
 * passes and a thrower exists. Bolts and particles are tinted with the thrower's Haoshoku colour,
 * and the two randRange helpers draw bounded random ints and floats from the server world's random
 * source.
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
    private static final float DAMAGE = 38.0f;
    private static final int LIFE = 24; // ticks
    /**
     * Used as the scale factor applied to the shooter's look-vector result when the constructor
     * sets the initial motion.
     */
    private static final double SPEED = 6.0; // blocks per tick
    /**
     * Applied equally to all three axes of the entity collision size.
     */
    private static final float HITBOX = 3.6f; // entity collision size

    /**
     * This constructor leaves damage, life and both impact handlers at the superclass defaults;
     * only the shooter constructor configures them.
     */
    public HakiInfused(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    public HakiInfused(World world, LivingEntity shooter) {
        super(ZazaProjectiles.HAKI_INFUSED.get(), world, shooter);

        setDamage(DAMAGE);
        setArmorPiercing(0.5f);
        setMaxLife(LIFE);
        setGravity(0f);
        setBlocksAffectedLimit(5000);
        setEntityCollisionSize(HITBOX, HITBOX, HITBOX);
        setPassThroughEntities();
        setCanGetStuckInGround();

        // Spawn around player chest
        this.func_70107_b(
                shooter.func_226277_ct_(),
                shooter.func_226280_cw_() - 0.2,
                shooter.func_226281_cx_()
        );

        // Fire toward look vector
        this.func_213317_d(shooter.func_70040_Z().func_72432_b().func_186678_a(SPEED));

        // Direct hit → explosion
        this.onEntityImpactEvent = (AbilityProjectileEntity.IOnEntityImpact & Serializable) this::onHit;
        // Both handlers are cast to an intersection with Serializable so the method references
        // become serializable lambdas; each handler ends by calling func_70106_y after its
        // effects.
        this.onBlockImpactEvent = (AbilityProjectileEntity.IOnBlockImpact & Serializable) this::onBlockImpact;
    }

    /**
     * Clears two target fields, deals the damage, plays a sound at the target, then runs the
     * shared effects centred on the target before removing this projectile.
     */
    private void onHit(LivingEntity target) {
        target.field_70172_ad = 0;
        target.field_70737_aN = 0;
        // func_76348_h is applied to this projectile's damage source first, and the amount is
        // getDamage(), 38 unless changed after construction.
        target.func_70097_a(this.getDamageSource().func_76348_h(), this.getDamage());

        // --- SFX ---
        this.field_70170_p.func_184133_a(null, target.func_233580_cy_(),
                ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 0.7f, 1.1f);

        // --- VFX at target ---
        double cx = target.func_226277_ct_();
        // Centre height is y plus half of func_213302_cg; for example y=64 and a value of 1.8 give
        // 64.9.
        double cy = target.func_226278_cu_() + target.func_213302_cg() * 0.5;
        double cz = target.func_226281_cx_();
        spawnImpactVfx(cx, cy, cz);

        this.func_70106_y();
    }

    /**
     * Block hits use a quieter, lower-pitched sound than entity hits (0.6/0.8 against 0.7/1.1) and
     * centre the effects on the hit block.
     */
    private void onBlockImpact(BlockPos pos) {
        // SFX at block
        this.field_70170_p.func_184133_a(null, pos,
                ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 0.6f, 0.8f);

        // Center of block for VFX
        double cx = pos.func_177958_n() + 0.5;
        // Adding 0.5 to each integer coordinate moves to the block centre; block (10, 64, -3)
        // gives (10.5, 64.5, -2.5).
        double cy = pos.func_177956_o() + 0.5;
        double cz = pos.func_177952_p() + 0.5;
        spawnImpactVfx(cx, cy, cz);

        this.func_70106_y();
    }

    /**
     * Shared impact VFX: explosion + big Haki-colored lightning burst.
     */
    private void spawnImpactVfx(double cx, double cy, double cz) {
        // 1) Explosion
        ExplosionAbility boom = this.createExplosion(
                this.getThrower(), this.field_70170_p, cx, cy, cz, 1.9f
        );
        // A fixed explosion damage of 16, set separately from the projectile's own 38 direct-hit
        // damage.
        boom.setStaticDamage(16f);
        boom.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect(1)); // subtle; real particle storm we add below
        boom.doExplosion();

        // 2) Lightning storm — Haki-themed, dense and big
        if (!this.field_70170_p.field_72995_K && this.getThrower() != null) {
            // The cast relies on the field_72995_K check and the thrower null check just above.
            ServerWorld sw = (ServerWorld) this.field_70170_p;

            // Pull Haoshoku color from the thrower to match Haki vibe
            int hakiRGB = HakiHelper.getHaoshokuColour(this.getThrower());
            Color c = new Color(hakiRGB);
            // Color(int) reads the low 24 bits as RGB, and each channel is scaled to 0..1 for the
            // particle data; for example 0xFF8000 gives 1.0, about 0.50 and 0.0.
            float cr = c.getRed() / 255f, cg = c.getGreen() / 255f, cb = c.getBlue() / 255f;

            // Always 8 bolts per impact, each placed and sped independently.
            int bolts = 8;
            for (int i = 0; i < bolts; i++) {
                // random direction on a small sphere shell around impact
                double r = 2.5 + sw.field_73012_v.nextDouble() * 3.5; // 2.5..6
                double theta = sw.field_73012_v.nextDouble() * Math.PI * 2.0;
                // phi is limited to plus or minus 0.4π (72 degrees), so bolts stay away from
                // straight above and straight below the impact.
                double phi   = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.8;
                double sx = cx + r * Math.cos(theta) * Math.cos(phi);
                double sy = cy + r * Math.sin(phi);
                // Spherical-to-Cartesian conversion, with phi measured from the horizontal plane,
                // so every start point lies r blocks from the centre.
                double sz = cz + r * Math.sin(theta) * Math.cos(phi);

                // velocity pointing away from center
                double dx = sx - cx, dy = sy - cy, dz = sz - cz;
                // The offset has length exactly r (at least 2.5), so normalising gives the unit
                // direction out from the centre.
                double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
                double nx = len > 1e-6 ? dx / len : 0, ny = len > 1e-6 ? dy / len : 0, nz = len > 1e-6 ? dz / len : 0;

                double speed = 0.18 + sw.field_73012_v.nextDouble() * 0.12; // 0.18..0.30
                double vx = nx * speed, vy = ny * speed, vz = nz * speed;

                LightningDischargeEntity bolt = new LightningDischargeEntity(
                        this.getThrower(), sx, sy, sz,
                        this.getThrower().field_70177_z, this.getThrower().field_70125_A
                );

                // The int overload includes both bounds, so bolts live 26 to 38 ticks; the float
                // length falls in 3.5 up to just under 6, and density is 6 to 8.
                bolt.setAliveTicks(randRange(sw, 26, 38));
                bolt.setUpdateRate(6);
                bolt.setLightningLength(randRange(sw, 3.5f, 6f));
                bolt.setColor(c);
                bolt.setOutlineColor(c);
                bolt.setRenderTransparent();
                bolt.setDetails(6);
                bolt.setDensity(randRange(sw, 6, 8));
                bolt.setSize(0.75f);
                bolt.setSkipSegments(1);
                bolt.setSplit();

                // Outward velocity is applied before the bolt is added to the server world.
                bolt.func_213293_j(vx, vy, vz);
                bolt.func_189654_d(true);
                sw.func_217376_c(bolt);
            }

// === BIG CHIYU SHELL BLAST ===
            ParticleType<SimpleParticleData> type = (ParticleType<SimpleParticleData>) ModParticleTypes.CHIYU.get();

            // shells: radius, count, size, life, speed
            double[] shellRadii = {0.8, 1.6, 2.4, 3.2};
            // These five arrays are indexed together by s, so they must stay the same length as
            // shellRadii; together they emit 80+120+160+200 = 560 particles per impact.
            int[]    shellCount = {80, 120, 160, 200};
            float[]  shellSize  = {2.2f, 2.6f, 3.0f, 3.2f};
            int[]    shellLife  = {16, 18, 20, 22};
            double[] shellSpeed = {0.18, 0.22, 0.26, 0.30};

            for (int s = 0; s < shellRadii.length; s++) {
                double radius = shellRadii[s];
                int count     = shellCount[s];
                float size    = shellSize[s];
                int life      = shellLife[s];
                double speed  = shellSpeed[s];

                for (int i = 0; i < count; i++) {
                    // sample a point on a sphere using uniform parameterization (less poly/clumping)
                    // theta: [0,2π], z: [-1,1]
                    double u = WyHelper.randomDouble(); // [0,1)
                    double v = WyHelper.randomDouble(); // [0,1)
                    double theta = 2.0 * Math.PI * u;
                    // Picking z uniformly in [-1, 1] and theta uniformly spreads points evenly
                    // over the sphere's area instead of bunching them at the poles.
                    double z = 2.0 * v - 1.0;
                    double xy = Math.sqrt(1.0 - z*z);
                    double nx = xy * Math.cos(theta);
                    // The sampled z axis becomes the vertical axis here.
                    double ny = z;
                    double nz = xy * Math.sin(theta);

                    // slight jitter so shells aren’t too perfect
                    double jitter = (WyHelper.randomDouble() - 0.5) * 0.15;

                    double px = cx + nx * radius + jitter;
                    // Vertical jitter is drawn separately, within ±0.06.
                    double py = cy + ny * radius + (WyHelper.randomDouble() - 0.5) * 0.12;
                    double pz = cz + nz * radius + jitter;

                    // velocity away from center for a hollow blast feel
                    double vx = nx * speed + (WyHelper.randomDouble() - 0.5) * 0.02;
                    double vy = ny * speed + (WyHelper.randomDouble() - 0.5) * 0.02;
                    double vz = nz * speed + (WyHelper.randomDouble() - 0.5) * 0.02;

                    SimpleParticleData data = new SimpleParticleData(type);
                    // Every particle uses the thrower's colour at a fixed alpha of 0.8.
                    data.setColor(cr, cg, cb, 0.8f);
                    data.setLife(life);
                    data.setSize(size);
                    data.setMotion((float) vx, (float) vy, (float) vz);

                    WyHelper.spawnParticles(data, sw, px, py, pz);
                }
            }
        }
    }

    /**
     * Inclusive of max: for 26 and 38, nextInt(13) returns 0..12, giving 26..38. Returns min when
     * the bounds are equal or reversed.
     */
    private static int randRange(ServerWorld sw, int min, int max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextInt(max - min + 1);
    }

    /**
     * Half-open range [min, max); returns min when the bounds are equal or reversed.
     */
    private static float randRange(ServerWorld sw, float min, float max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextFloat() * (max - min);
    }
}
