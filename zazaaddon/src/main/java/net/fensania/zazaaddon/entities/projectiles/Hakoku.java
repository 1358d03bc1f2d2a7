/*
 * Flies a large vertical haki slash along the shooter's look direction. It spawns a crescent
 * particle trail on every server tick and applies bleeding to each entity it reports hitting. On
 * block impact it sets off a lens-shaped column of explosions across its horizontal travel, plus
 * one central blast. slashPower defaults to 3 and setPower clamps it to 1–3; it scales the bleed,
 * the trail's density and particle size, the column's height and width, and every explosion's size
 * and damage. The shooter constructor sets position, velocity, colour and the three callbacks,
 * while the type-only constructor sets just the shared defaults and the hitbox.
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
import net.minecraft.potion.Effect;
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
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class Hakoku extends AbilityProjectileEntity {
    private Vector3d look = Vector3d.field_186680_a;
    /**
     * Trail colour; the shooter constructor replaces it with the shooter's haoshoku colour, and it
     * keeps this default otherwise.
     */
    private int col = 16742912;
    /**
     * Scratch list that createVerticalSlashPattern refills and onBlockImpactEvent reads straight
     * afterwards.
     */
    private final List<BlockPos> slashBlockPositions = new ArrayList<>();
    /**
     * Starts at the top of the 1–3 range that setPower enforces.
     */
    private int slashPower = 3;

    /**
     * Collision box size; width and height also set the extent of the crescent trail in
     * onTickEvent.
     */
    private float hitboxWidth = 2.0F;
    private float hitboxHeight = 5.0F;
    private float hitboxDepth = 2.0F;

    /**
     * Type-only constructor: it shares the stats and hitbox but registers no callbacks and leaves
     * col at its default.
     */
    public Hakoku(EntityType<?> type, World level) {
        super((EntityType) type, level);
        setDefaults();
        this.setEntityCollisionSize(hitboxWidth, hitboxHeight, hitboxDepth);
    }

    public Hakoku(World level, LivingEntity shooter) {
        super((EntityType) ZazaProjectiles.HAKOKU.get(), level, shooter, HakokuSovereignty.INSTANCE);
        setDefaults();

        Vector3d dir = shooter.func_70040_Z();
        this.look = dir;

        // Spawns 1.6 blocks ahead of the shooter's eyes along the look vector and moves 2.8 blocks
        // per tick along that vector.
        Vector3d spawn = shooter.func_174824_e(1.0F).func_178787_e(dir.func_186678_a(1.6D));
        this.func_70107_b(spawn.field_72450_a, spawn.field_72448_b, spawn.field_72449_c);
        this.func_213293_j(dir.field_72450_a * 2.8D, dir.field_72448_b * 2.8D, dir.field_72449_c * 2.8D);

        this.col = HakiHelper.getHaoshokuColour(shooter);

        setPassThroughEntities();
        setUnavoidable();

        this.onTickEvent = (IOnTick & Serializable) this::onTickEvent;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;

        this.setEntityCollisionSize(hitboxWidth, hitboxHeight, hitboxDepth);
    }

    /**
     * Stats shared by both constructors: 170 damage, 0.6 armour piercing and a 70-tick life.
     */
    private void setDefaults() {
        this.setDamage(170.0F);
        this.setArmorPiercing(0.6F);
        this.setMaxLife(70);
        this.setBlocksAffectedLimit(60000);
    }

    public void setPower(int power) {
        // Clamped to 1..3, so 0 becomes 1 and 7 becomes 3; every formula reads the field at use
        // time, so the value in effect at impact or tick is the one used.
        this.slashPower = Math.max(1, Math.min(3, power));
    }

    private void onHit(LivingEntity target) {
        // Bleeding lasts 120 ticks at power 1, 180 at power 2 and 240 at power 3, with an
        // amplifier equal to the power; the ambient and particle flags are both off.
        int bleedDur = 120 + (slashPower - 1) * 60;
        int bleedAmp = slashPower;
        target.func_195064_c(
                new EffectInstance((Effect) ModEffects.BLEEDING.get(), bleedDur, bleedAmp, false, false));
        target.field_70737_aN = 0;
    }

    private void onBlockImpactEvent(BlockPos hit) {
        // The pattern is built first because the loop below reads the freshly filled list.
        this.createVerticalSlashPattern(hit);

        for (BlockPos pos : this.slashBlockPositions) {
            // Each cell's explosion has size 1.8, 2.4 or 3.0 and damage 16, 22 or 28 for power 1,
            // 2 or 3.
            float size = 1.8F + (slashPower - 1) * 0.6F;
            float dmg = 16.0F + (slashPower - 1) * 6.0F;

            ExplosionAbility pop = super.createExplosion(this.getThrower(), this.field_70170_p,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), size);
            pop.setStaticDamage(dmg);
            pop.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect(1));
            pop.doExplosion();
        }

        // The central explosion at the hit block has size 3.5, 4.5 or 5.5 and damage 24, 36 or 48,
        // with its smoke effect also scaled by slashPower.
        float mainSize = 3.5F + (slashPower - 1) * 1.0F;
        float mainDmg = 24.0F + (slashPower - 1) * 12.0F;

        ExplosionAbility main = super.createExplosion(this.getThrower(), this.field_70170_p,
                hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), mainSize);
        main.setStaticDamage(mainDmg);
        main.setSmokeParticles((ParticleEffect) new CommonExplosionParticleEffect(slashPower));
        main.doExplosion();
    }

    // Builds a vertical, lens-shaped column of positions perpendicular to the horizontal motion
    private void createVerticalSlashPattern(BlockPos center) {
        // Clearing first keeps cells from an earlier impact out of the new pattern.
        this.slashBlockPositions.clear();

        // Power 3 gives h=24 and w=8; power 1 gives h=12 and w=4.
        int h = 12 + (slashPower - 1) * 6;
        int w = 4 + (slashPower - 1) * 2;

        // Forward is the horizontal part of the motion; vertical or zero motion normalizes to
        // length 0 and falls back to +X.
        Vector3d fwd = new Vector3d(this.func_213322_ci().field_72450_a, 0.0D,
                this.func_213322_ci().field_72449_c).func_72432_b();
        if (fwd.func_72433_c() < 0.001D)
            fwd = new Vector3d(1, 0, 0);

        // Turns forward 90° about the vertical axis: moving along +X gives perp (0,0,1), so the
        // column spreads along Z.
        Vector3d perp = new Vector3d(-fwd.field_72449_c, 0, fwd.field_72450_a).func_72432_b();

        for (int y = -h / 2; y <= h / 2; y++) {
            // Row width shrinks linearly with |y| to form the lens. At power 3, y=0 gives
            // (int)8.5=8, y=6 gives (int)4.5=4, and y=±12 gives 0, raised to 1. The inner loop
            // then covers cw+1 cells when cw is even.
            int cw = Math.max(1, (int) (w * (1.0F - Math.abs(y) / (float) (h / 2)) + 0.5D));
            for (int i = -cw / 2; i <= cw / 2; i++) {
                // Offsets step one cell per i along the dominant axis and are rounded, so
                // neighbouring i values land on distinct cells.
                double step = Math.max(Math.abs(perp.field_72450_a), Math.abs(perp.field_72449_c));
                // For a diagonal perp of (-0.707, 0, 0.707), step is 0.707, so i=2 gives the
                // offset (-2, 0, 2).
                int ox = (int) Math.round(perp.field_72450_a * i / step);
                int oz = (int) Math.round(perp.field_72449_c * i / step);
                this.slashBlockPositions.add(center.func_177982_a(ox, y, oz));
            }
        }
    }

    private void onTickEvent() {
        // Trail particles are spawned only on the server, and the ServerWorld casts below depend
        // on that.
        if (this.field_70170_p.field_72995_K)
            return;

        Vector3d motion = this.func_213322_ci().func_72432_b();
        Vector3d fwd = motion;
        Vector3d up = new Vector3d(0, 1, 0);
        // Forward crossed with up is (-fz, 0, fx) normalized, so it is always horizontal and
        // sideways offsets never change height. Flying straight up or down gives zero, which falls
        // back to +X.
        Vector3d right = fwd.func_72431_c(up).func_72432_b();
        if (right.func_72433_c() < 0.001D)
            right = new Vector3d(1, 0, 0);

        // Power 3 gives 380 iterations, each spawning one main, two core and one outer particle:
        // 1520 particles per tick.
        int count = 220 + (slashPower - 1) * 80;

        // Crescent-shaped particle trail: main layer, bright core and scaled-out outer layer
        for (int i = 0; i < count; i++) {
            Color c = new Color(col);
            ParticleType<SimpleParticleData> p = (ParticleType<SimpleParticleData>) ModParticleTypes.CHIYU.get();

            // t runs from 0 to just under 1, so ang covers half a turn and sin(ang) rises to 1 at
            // the middle and falls back.
            float t = (float) i / (float) count;
            float ang = t * (float) Math.PI;
            float width = hitboxWidth;
            float height = hitboxHeight;

            double curveFactor = 0.22D;
            // The sideways bulge peaks at the full width of 2.0 at ang=π/2 and is cut by up to 22%
            // towards the ends: at ang=π/6 it is 0.5·2·(1−0.22·2/3) ≈ 0.85.
            double offX = Math.sin(ang) * width *
                    (1.0D - Math.abs(ang - Math.PI / 2.0D) / (Math.PI / 2.0D) * curveFactor);
            // Height spreads linearly from -2.5 to just under +2.5 for a height of 5, making the
            // crescent stand vertically.
            double offY = (i - count / 2.0D) * height / count;

            // Random scaling fills the crescent inward (35–100% of the bulge) and slightly
            // compresses its height (80–100%).
            offX *= 0.35D + 0.65D * WyHelper.randomDouble();
            offY *= 0.80D + 0.20D * WyHelper.randomDouble();

            // Depth scatter of up to ±0.9 along the direction of travel.
            double offZ = (WyHelper.randomDouble() - 0.5D) * 1.8D;

            double x = this.func_226277_ct_() + offX * right.field_72450_a + offZ * fwd.field_72450_a;
            double y = this.func_226278_cu_() + offY + offX * right.field_72448_b + offZ * fwd.field_72448_b;
            double z = this.func_226281_cx_() + offX * right.field_72449_c + offZ * fwd.field_72449_c;

            SimpleParticleData data = new SimpleParticleData(p);
            data.setColor(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 0.85F);
            data.setLife(28);
            data.setSize(4.5F + (slashPower - 1) * 0.9F);
            WyHelper.spawnParticles(data, (ServerWorld) this.field_70170_p, x, y, z);

            // Two core particles per point, with a fixed colour instead of col, each jittered by
            // up to ±0.175 per axis.
            for (int k = 0; k < 2; k++) {
                double jitterX = (WyHelper.randomDouble() - 0.5D) * 0.35D;
                double jitterY = (WyHelper.randomDouble() - 0.5D) * 0.35D;
                double jitterZ = (WyHelper.randomDouble() - 0.5D) * 0.35D;

                double cx = x + jitterX * right.field_72450_a + jitterZ * fwd.field_72450_a;
                double cy = y + jitterY + jitterX * right.field_72448_b + jitterZ * fwd.field_72448_b;
                double cz = z + jitterX * right.field_72449_c + jitterZ * fwd.field_72449_c;

                SimpleParticleData core = new SimpleParticleData(p);
                core.setColor(1.0F, 0.55F, 0.0F, 0.95F);
                core.setLife(20);
                core.setSize(4.0F);
                WyHelper.spawnParticles(core, (ServerWorld) this.field_70170_p, cx, cy, cz);
            }

            // The outer layer reuses the same offsets scaled by 1.45, so a 2.0 bulge becomes 2.9;
            // its particles are larger and live longer than the main layer's.
            double scaleOut = 1.45D;
            double offXo = offX * scaleOut;
            double offYo = offY * scaleOut;
            double offZo = offZ * scaleOut;

            double xo = this.func_226277_ct_() + offXo * right.field_72450_a + offZo * fwd.field_72450_a;
            double yo = this.func_226278_cu_() + offYo + offXo * right.field_72448_b + offZo * fwd.field_72448_b;
            double zo = this.func_226281_cx_() + offXo * right.field_72449_c + offZo * fwd.field_72449_c;

            SimpleParticleData outer = new SimpleParticleData(p);
            outer.setColor(c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, 0.80F);
            outer.setLife(30);
            outer.setSize(5.0F + (slashPower - 1) * 1.0F);
            WyHelper.spawnParticles(outer, (ServerWorld) this.field_70170_p, xo, yo, zo);
        }
    }
}
