/*
 * Flies in a straight line, with no gravity, from just below the shooter's eye along their look
 * direction. Hitting an entity or a block plays an explosion sound, runs the shared burst in
 * spawnImpactVfx and then removes the projectile. The burst is a small explosion owned by the
 * thrower. On the server, when there is a thrower, it also sends eight lightning discharges flying
 * outward and draws four shells of glowing particles, all tinted with the thrower's haoshoku
 * colour.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.SoundCategory;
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
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class HakiInfused extends AbilityProjectileEntity {
    /**
     * The base damage given to setDamage in the shooter constructor; onHit reads it back with
     * getDamage.
     */
    private static final float DAMAGE = 38.0F; 
    /**
     * Lifetime in ticks, passed to setMaxLife.
     */
    private static final int LIFE = 24;
    /**
     * Length of the velocity vector in blocks per tick; the look vector is normalized and then
     * scaled by this.
     */
    private static final double SPEED = 6.0;
    /**
     * Edge length of the cubic entity-collision box.
     */
    private static final float HITBOX = 3.6f; 

    public HakiInfused(EntityType<?> type, World worldIn) { 
    	super((EntityType) type, worldIn); 
    }
    
    public HakiInfused(World world, LivingEntity shooter) {
        super(ZazaProjectiles.HAKI_INFUSED.get(), world, shooter);
        setDamage(DAMAGE);
        setArmorPiercing(0.5f); 
        setMaxLife(LIFE);
        setGravity(0.0f);
        setBlocksAffectedLimit(5000);
        setEntityCollisionSize(HITBOX, HITBOX, HITBOX);
        setPassThroughEntities();
        setCanGetStuckInGround();

        // Starts at the shooter's x and z, 0.2 below their eye height.
        func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.2, shooter.func_226281_cx_());
        // Normalizing first makes the speed exactly SPEED whatever the length of the look vector.
        func_213317_d(shooter.func_70040_Z().func_72432_b().func_186678_a(SPEED));

        // The intersection cast makes each method reference implement both the callback interface
        // and Serializable.
        onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;
        onBlockImpactEvent  = (IOnBlockImpact  & Serializable) this::onBlockImpact;
    }

    private void onHit(LivingEntity target) {
        // Zeroing both hurt timers means an earlier hit's invulnerability window cannot swallow
        // this damage.
        target.field_70172_ad = 0;     
        target.field_70737_aN = 0;    
        // func_76348_h marks the source as bypassing armor before the damage is applied.
        target.func_70097_a(getDamageSource().func_76348_h(), getDamage());

        this.field_70170_p.func_184133_a(null, target.func_233580_cy_(),
                ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 0.7F, 1.1F);

        // Big, colorful burst
        double cx = target.func_226277_ct_();
        // Aims at mid-body: an entity at y=64 with height 1.8 gives cy=64.9.
        double cy = target.func_226278_cu_() + target.func_213302_cg() * 0.5;
        double cz = target.func_226281_cx_();
        spawnImpactVfx(cx, cy, cz);

        this.func_70106_y(); // despawn on hit
    }

    private void onBlockImpact(BlockPos pos) {
        this.field_70170_p.func_184133_a(null, pos,
                ModSounds.GENERIC_EXPLOSION.get(), SoundCategory.PLAYERS, 0.6F, 0.8F);

        // Block centre: block (10, 64, -3) gives (10.5, 64.5, -2.5).
        double cx = pos.func_177958_n() + 0.5;
        double cy = pos.func_177956_o() + 0.5;
        double cz = pos.func_177952_p() + 0.5;
        spawnImpactVfx(cx, cy, cz);

        this.func_70106_y();
    }

    private void spawnImpactVfx(double cx, double cy, double cz) {
        // The explosion runs before the side check below, so it happens on whichever side calls
        // this method. Its owner is the thrower, not the projectile.
        ExplosionAbility boom = createExplosion(getThrower(), this.field_70170_p, cx, cy, cz, 1.9f);
        boom.setStaticDamage(16.0f);
        boom.setSmokeParticles(new CommonExplosionParticleEffect(1));
        boom.doExplosion();
        
        // The bolts take their owner and rotation from the thrower, and the tint comes from the
        // thrower's haki, so nothing past this point runs without a thrower.
        if (!this.field_70170_p.field_72995_K && getThrower() != null) {
	        ServerWorld sw = (ServerWorld) this.field_70170_p;
	        int hakiRGB = HakiHelper.getHaoshokuColour(getThrower());
	        Color c = new Color(hakiRGB);
	        // Unpacks the RGB into 0..1 floats for the particle data: 0xFF8000 gives 1.0, about
	        // 0.502 and 0.0.
	        float cr = c.getRed() / 255f, cg = c.getGreen() / 255f, cb = c.getBlue() / 255f;
	
	        int bolts = 8;
	        for (int i = 0; i < bolts; i++) {
	            // random direction on sphere
	            double r = 2.5 + sw.field_73012_v.nextDouble() * 3.5; // 2.5..6.0
	            double theta = sw.field_73012_v.nextDouble() * Math.PI * 2.0; // azimuth
	            // Elevation is limited to ±0.4π (±72°), so bolts never start straight above or
	            // below the centre.
	            double phi   = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.8;
	
	            // Spherical to cartesian. With theta=0 and phi=0 the bolt starts r blocks along +x
	            // at the same height.
	            double sx = cx + r * Math.cos(theta) * Math.cos(phi);
	            double sy = cy + r * Math.sin(phi);
	            double sz = cz + r * Math.sin(theta) * Math.cos(phi);
	
	            // away from impact center
	            double dx = sx - cx, dy = sy - cy, dz = sz - cz;
	            double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
	            // len equals r here, which is at least 2.5, so the zero fallback only guards the
	            // division.
	            double nx = len > 1e-6 ? (dx / len) : 0;
	            double ny = len > 1e-6 ? (dy / len) : 0;
	            double nz = len > 1e-6 ? (dz / len) : 0;
	            double speed = 0.18 + sw.field_73012_v.nextDouble() * 0.12; // 0.18..0.30
	            double vx = nx * speed;
	            double vy = ny * speed;
	            double vz = nz * speed;

	            // Every bolt copies the thrower's yaw and pitch, whatever direction it flies.
	            LightningDischargeEntity bolt = new LightningDischargeEntity(
	                    getThrower(), sx, sy, sz, getThrower().field_70177_z, getThrower().field_70125_A);
	
	            // The int overload includes the upper bound, so lifetimes fall between 26 and 38
	            // ticks inclusive.
	            bolt.setAliveTicks(randRange(sw, 26, 38));
	            bolt.setUpdateRate(6);
	            bolt.setLightningLength(randRange(sw, 3.5f, 6.0f));
	            bolt.setColor(c);
	            bolt.setOutlineColor(c);
	            bolt.setRenderTransparent();
	            bolt.setDetails(6);
	            bolt.setDensity(randRange(sw, 6, 8));
	            bolt.setSize(0.75f);
	            bolt.setSkipSegments(1);
	            bolt.setSplit();
	            // Outward velocity of 0.18 to 0.30 blocks per tick; gravity is disabled on the
	            // next line, so the bolts drift straight.
	            bolt.func_213293_j(vx, vy, vz);
	            bolt.func_189654_d(true);
	            sw.func_217376_c(bolt);
	        }
	        // Build a glowing haki haze out of particle shells

	        // haki particle type
	        ParticleType<SimpleParticleData> type = ModParticleTypes.CHIYU.get();
	
	        // Particle shells -> dense glowing core around impact
	        double[] shellRadii = {0.8, 1.6, 2.4, 3.2};
	        // Parallel arrays indexed by shell: the loop only checks shellRadii.length, so the
	        // other arrays need at least as many entries. Together the shells spawn 80+120+160+200
	        // = 560 particles.
	        int[]    shellCount = {80,  120, 160, 200};
	        float[]  shellSize  = {2.2f, 2.6f, 3.0f, 3.2f};
	        int[]    shellLife  = {16,  18,  20,  22};      // ~0.8s..1.1s hang time
	        double[] shellSpeed = {0.18, 0.22, 0.26, 0.30}; // subtle outward drift
	
	        for (int s = 0; s < shellRadii.length; s++) {
	            double radius = shellRadii[s];
	            int count = shellCount[s];
	            float size = shellSize[s];
	            int life = shellLife[s];
	            double speed = shellSpeed[s];
	
	            for (int i = 0; i < count; i++) {
	                // random direction on sphere
	                double u = WyHelper.randomDouble(); // helper returns 0..1
	                double v = WyHelper.randomDouble();
	                // Taking z uniform in [-1, 1] and an angle uniform around the circle spreads
	                // points evenly over the sphere. For example, u=0.25 and v=0.5 give theta=π/2
	                // and z=0, so xy=1 and the direction is (0, 0, 1).
	                double theta = 2.0 * Math.PI * u;
	                double z = 2.0 * v - 1.0;
	                double xy = Math.sqrt(1.0 - z * z);
	                double nx = xy * Math.cos(theta);
	                double ny = z;
	                double nz = xy * Math.sin(theta);
	
	                // position: push particles onto the shell + tiny jitter
	                double jitter = (WyHelper.randomDouble() - 0.5) * 0.15; // -0.075..0.075
	                // The same jitter value goes on x and z, so the offset always lies along the
	                // x=z diagonal.
	                double px = cx + nx * radius + jitter;
	                double py = cy + ny * radius + (WyHelper.randomDouble() - 0.5) * 0.12;
	                double pz = cz + nz * radius + jitter;
	
	                // small outward drift
	                double vx = nx * speed + (WyHelper.randomDouble() - 0.5) * 0.02;
	                double vy = ny * speed + (WyHelper.randomDouble() - 0.5) * 0.02;
	                double vz = nz * speed + (WyHelper.randomDouble() - 0.5) * 0.02;
	
	                SimpleParticleData data = new SimpleParticleData(type);
	                // Alpha is fixed at 0.8, so the haze stays partly see-through.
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
     * Inclusive bounds: (26, 38) becomes 26 + nextInt(13), giving 26 to 38. If min ≥ max it
     * returns min.
     */
    private static int randRange(ServerWorld sw, int min, int max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextInt(max - min + 1);
    }
    /**
     * The upper bound is exclusive: (3.5, 6.0) gives 3.5 plus [0, 1) × 2.5. If min ≥ max it
     * returns min.
     */
    private static float randRange(ServerWorld sw, float min, float max) {
        if (min >= max) return min;
        return min + sw.field_73012_v.nextFloat() * (max - min);
    }
}
