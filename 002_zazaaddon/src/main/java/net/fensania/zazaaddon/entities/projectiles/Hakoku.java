/*
 * Flies as a wide vertical slash from the shooter's eyes, drawing a crescent of particles each
 * server tick and bleeding living entities it passes through. When it strikes a block it explodes
 * a tapered column of blocks and then one larger central blast. The shooter constructor sets
 * stats, position, velocity and colour and binds the three event handlers. setPower chooses a
 * level from 1 to 3 that scales bleeding, explosion sizes and damage, particle size and count, and
 * the block footprint. The block handler has createVerticalSlashPattern refill slashBlockPositions
 * and then walks that list.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.abilities.giantrace.HakokuSovereignty;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.EffectInstance;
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
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Hakoku extends AbilityProjectileEntity {
    private Vector3d look = Vector3d.field_186680_a;
    /**
     * Packed RGB colour for the slash particles; the shooter constructor replaces it with the
     * shooter's haoshoku colour.
     */
    private int col = 0xFF7A00;
    /**
     * Cleared and refilled on each block impact; each entry gets its own small explosion.
     */
    private final List<BlockPos> slashBlockPositions = new ArrayList<>();
    /**
     * Level from 1 to 3, starting at the top level; derived values use (slashPower - 1), so level
     * 1 gives the base numbers.
     */
    private int slashPower = 3;
    /**
     * Fixed collision size, also used as the crescent's sideways reach and height in the particle
     * pass; setPower leaves these unchanged.
     */
    private float hitboxWidth = 14.0F;
    private float hitboxHeight = 20.0F;
    private float hitboxDepth = 8.0F;

    /**
     * Used when the entity type builds the entity: stats and collision size are set, but no event
     * handlers are bound and the default colour stays.
     */
    public Hakoku(EntityType<?> type, World level) {
        super((EntityType) type, level);
        setDefaults();
        setEntityCollisionSize(hitboxWidth, hitboxHeight, hitboxDepth);
    }

    public Hakoku(World level, LivingEntity shooter) {
        super(ZazaProjectiles.HAKOKU.get(), level, shooter, HakokuSovereignty.INSTANCE);
        setDefaults();
        Vector3d dir = shooter.func_70040_Z();
        this.look = dir;

        // Spawns 1.6 blocks ahead of the eye position along the look vector and then moves 2.8
        // blocks per tick along it.
        Vector3d spawn = shooter.func_174824_e(1.0F).func_178787_e(dir.func_186678_a(1.6));
        this.func_70107_b((double) spawn.field_72450_a, (double) spawn.field_72448_b, (double) spawn.field_72449_c);
        this.func_213293_j((double) dir.field_72450_a * 2.8, (double) dir.field_72448_b * 2.8, (double) dir.field_72449_c * 2.8);

        this.col = HakiHelper.getHaoshokuColour(shooter);

        this.setPassThroughEntities();
        this.setUnavoidable();

        // The intersection casts make each method reference Serializable as well as the handler
        // type.
        this.onTickEvent = (IOnTick & Serializable) this::onTickEvent;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;

        setEntityCollisionSize(hitboxWidth, hitboxHeight, hitboxDepth);
    }

    private void setDefaults() {
        // Full armor piercing, a 70-tick life and a high cap on affected blocks.
        this.setDamage(200.0F);
        this.setArmorPiercing(1.0F);
        this.setMaxLife(70);
        this.setBlocksAffectedLimit(60000);
    }

    public void setPower(int power) {
        // Clamps to 1..3, so 0 becomes 1 and 7 becomes 3; only the stored level changes, so base
        // damage and hitbox stay as they are.
        this.slashPower = Math.max(1, Math.min(3, power));
    }

    private void onHit(LivingEntity target) {
        // Level 1 bleeds for 120 ticks at amplifier 1, level 3 for 240 ticks at amplifier 3; the
        // effect is non-ambient and shows no particles.
        int bleedDur = 120 + (slashPower - 1) * 60;
        int bleedAmp = slashPower;
        target.func_195064_c(new EffectInstance(ModEffects.BLEEDING.get(), bleedDur, bleedAmp, false, false));
        target.field_70737_aN = 0;
    }

    private void onBlockImpactEvent(BlockPos hit) {
        // Must run first, because the loop below reads the list this call rebuilds.
        createVerticalSlashPattern(hit);

        for (BlockPos pos : slashBlockPositions) {
            // Each listed block gets a blast of size 1.8 and 16 damage at level 1, up to 3.0 and
            // 28 at level 3.
            float size = 1.8F + (slashPower - 1) * 0.6F;
            float dmg = 16.0F + (slashPower - 1) * 6.0F;
            ExplosionAbility pop = super.createExplosion(
                    this.getThrower(), this.field_70170_p,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), size
            );
            pop.setStaticDamage(dmg);
            pop.setSmokeParticles(new CommonExplosionParticleEffect(1));
            pop.doExplosion();
        }

        // The central blast at the hit block is 3.5 with 24 damage at level 1 and 5.5 with 48 at
        // level 3, with smoke strength equal to the level.
        float mainSize = 3.5F + (slashPower - 1) * 1.0F;
        float mainDmg = 24.0F + (slashPower - 1) * 12.0F;
        ExplosionAbility main = super.createExplosion(
                this.getThrower(), this.field_70170_p,
                hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), mainSize
        );
        main.setStaticDamage(mainDmg);
        main.setSmokeParticles(new CommonExplosionParticleEffect(slashPower));
        main.doExplosion();
    }

    /**
     * Builds a vertical, diamond-tapered sheet of blocks centred on the hit block and lying across
     * the horizontal flight direction. At level 1 h is 12 and w is 4: the middle row spans i =
     * -2..2 (5 blocks), rows at |y| 1 to 3 have 3 blocks, and rows at |y| 4 to 6 have 1, giving 29
     * positions.
     */
    private void createVerticalSlashPattern(BlockPos center) {
        slashBlockPositions.clear();
        int h = 12 + (slashPower - 1) * 6;
        int w = 4 + (slashPower - 1) * 2;

        // Vertical motion is dropped; a purely vertical or zero velocity normalises to zero
        // length, so the next line falls back to +x.
        Vector3d fwd = new Vector3d(func_213322_ci().field_72450_a, 0, func_213322_ci().field_72449_c).func_72432_b();
        if (fwd.func_72433_c() < 0.001) fwd = new Vector3d(1, 0, 0);
        // Horizontal vector at right angles to the flight direction; each row extends along it.
        Vector3d perp = new Vector3d(-fwd.field_72449_c, 0, fwd.field_72450_a).func_72432_b();

        for (int y = -h / 2; y <= h / 2; y++) {
            // Integer h / 2 is at least 6, so the division never hits zero; adding 0.5 before the
            // cast rounds the taper, and max keeps at least one block per row.
            int cw = Math.max(1, (int) (w * (1 - Math.abs((float) y / (h / 2))) + 0.5));
            for (int i = -cw / 2; i <= cw / 2; i++) {
                // Offsets step one block per i along the dominant axis and are rounded, so
                // neighbouring i values land on distinct blocks.
                double step = Math.max(Math.abs(perp.field_72450_a), Math.abs(perp.field_72449_c));
                int ox = (int) Math.round(perp.field_72450_a * i / step);
                int oz = (int) Math.round(perp.field_72449_c * i / step);
                slashBlockPositions.add(center.func_177982_a(ox, y, oz));
            }
        }
    }

    /**
     * Runs only on the server and sends particles through the server world. Index i places points
     * on a crescent: offY climbs from -10 to nearly +10 over the height of 20, and offX follows
     * sin, 0 at the ends and 14 along right at the middle, where the curve term equals 1. Each i
     * spawns four particles: one base, two fixed-orange core ones jittered around it, and one
     * pushed outward, so level 1 sends 880 per tick.
     */
    private void onTickEvent() {
        if (!this.field_70170_p.field_72995_K) {
            Vector3d motion = func_213322_ci().func_72432_b();
            Vector3d fwd = motion;
            Vector3d up = new Vector3d(0, 1, 0);
            // right is forward crossed with up; for vertical or zero motion the product has no
            // length, so +x is used instead.
            Vector3d right = fwd.func_72431_c(up).func_72432_b();
            if (right.func_72433_c() < 0.001) right = new Vector3d(1, 0, 0);

            int count = 220 + (slashPower - 1) * 80;

            for (int i = 0; i < count; i++) {
                Color c = new Color(col);
                ParticleType<SimpleParticleData> p = ModParticleTypes.CHIYU.get();
                float t = (float) i / count;
                float ang = t * (float) Math.PI;
                float width = hitboxWidth;
                float height = hitboxHeight;
                double curveFactor = 0.22;
                double offX = Math.sin(ang) * width * (1.0 - Math.abs(ang - Math.PI / 2) / (Math.PI / 2) * curveFactor);
                double offY = (i - count / 2.0) * height / count;
                // Random factors thin out offX and offY and offZ adds depth along the flight
                // direction, so particles fill the crescent instead of sitting on one line.
                offX *= 0.35 + 0.65 * WyHelper.randomDouble();
                offY *= 0.8 + 0.2 * WyHelper.randomDouble();
                double offZ = (WyHelper.randomDouble() - 0.5) * 1.8;

                double x = this.func_226277_ct_() + offX * right.field_72450_a + offZ * fwd.field_72450_a;
                double y = this.func_226278_cu_() + offY + offX * right.field_72448_b + offZ * fwd.field_72448_b;
                double z = this.func_226281_cx_() + offX * right.field_72449_c + offZ * fwd.field_72449_c;

                SimpleParticleData data = new SimpleParticleData(p);
                data.setColor(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 0.85F);
                data.setLife(28);
                data.setSize(4.5F + (slashPower - 1) * 0.9F);
                WyHelper.spawnParticles(data, (ServerWorld) this.field_70170_p, x, y, z);

                for (int k = 0; k < 2; k++) {
                    double jitterX = (WyHelper.randomDouble() - 0.5) * 0.35;
                    double jitterY = (WyHelper.randomDouble() - 0.5) * 0.35;
                    double jitterZ = (WyHelper.randomDouble() - 0.5) * 0.35;
                    double cx = x + jitterX * right.field_72450_a + jitterZ * fwd.field_72450_a;
                    double cy = y + jitterY + jitterX * right.field_72448_b + jitterZ * fwd.field_72448_b;
                    double cz = z + jitterX * right.field_72449_c + jitterZ * fwd.field_72449_c;
                    SimpleParticleData core = new SimpleParticleData(p);
                    core.setColor(1.0F, 0.55F, 0.0F, 0.95F);
                    core.setLife(20);
                    core.setSize(4.0F);
                    WyHelper.spawnParticles(core, (ServerWorld) this.field_70170_p, cx, cy, cz);
                }

                // The outer particle scales the same random offsets by 1.45, so it sits on the
                // same ray from the centre as the base particle.
                double scaleOut = 1.45;
                double offXo = offX * scaleOut;
                double offYo = offY * scaleOut;
                double offZo = offZ * scaleOut;
                double xo = this.func_226277_ct_() + offXo * right.field_72450_a + offZo * fwd.field_72450_a;
                double yo = this.func_226278_cu_() + offYo + offXo * right.field_72448_b + offZo * fwd.field_72448_b;
                double zo = this.func_226281_cx_() + offXo * right.field_72449_c + offZo * fwd.field_72449_c;
                SimpleParticleData outer = new SimpleParticleData(p);
                outer.setColor(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 0.8F);
                outer.setLife(30);
                outer.setSize(5.0F + (slashPower - 1) * 1.0F);
                WyHelper.spawnParticles(outer, (ServerWorld) this.field_70170_p, xo, yo, zo);
            }
        }
    }
}
