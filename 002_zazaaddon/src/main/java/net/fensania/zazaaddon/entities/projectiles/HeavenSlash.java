/*
 * Fires a tall, thin slash from the shooter's eyes whose axis-aligned collision box is rebuilt
 * every tick to stay upright and turned across the flight path. It sprays a particle crescent on
 * the server, gives bleeding and dizziness to living entities it passes through, and on hitting a
 * block explodes a tapered column of blocks plus a central blast. setPower picks a level from 1 to
 * 3 that resizes the box and raises damage, armor piercing and effect lengths; it may be called
 * after construction because it rebuilds the box itself. The block handler relies on
 * createVerticalSlashPattern refilling slashBlockPositions before the loop reads it.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.fensania.zazaaddon.abilities.awaken.HeavenSlashAbility;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.AxisAlignedBB;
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

public class HeavenSlash extends AbilityProjectileEntity {
    private Vector3d look;
    private int col;
    /**
     * Cleared and refilled on each block impact; positions are kept unique.
     */
    private List<BlockPos> slashBlockPositions = new ArrayList<>();
    private int slashPower = 1;
    /**
     * Box width across the flight path and box height; setPower grows them to 7 and 60 at level 3,
     * and the particle crescent uses the same numbers.
     */
    private float hitboxWidth = 3.0F;
    private float hitboxHeight = 30.0F;

    /**
     * Type-only constructor: red default colour and a box built with the fallback direction, with
     * no stats or handlers set.
     */
    public HeavenSlash(EntityType<?> type, World world) {
        super((EntityType) type, world);
        this.look = Vector3d.field_186680_a;
        this.col = 0xFF0000;
        updateHitbox();
    }

    public HeavenSlash(World world, LivingEntity entity) {
        super(ZazaProjectiles.HEAVEN_SLASH.get(), world, entity, HeavenSlashAbility.INSTANCE);
        // These base stats equal what setPower gives for level 1.
        this.setDamage(85.0F);
        this.setArmorPiercing(0.8F);
        this.setMaxLife(110);
        this.setBlocksAffectedLimit(50000);
        this.setUnavoidable();

        Vector3d originalLook = entity.func_70040_Z();
        this.look = originalLook;

        this.setPassThroughEntities();

        this.col = HakiHelper.getHaoshokuColour(entity);

        this.onTickEvent = (IOnTick & Serializable) this::onTickEvent;
        this.onBlockImpactEvent = (IOnBlockImpact & Serializable) this::onBlockImpactEvent;
        this.onEntityImpactEvent = (IOnEntityImpact & Serializable) this::onHit;

        // Spawns 1.5 blocks ahead of the eye along the look vector and moves at 2.5 per tick; the
        // box is built last so it uses this motion.
        Vector3d spawnPos = entity.func_174824_e(1.0F);
        spawnPos = spawnPos.func_178787_e(originalLook.func_186678_a(1.5));
        this.func_70107_b(spawnPos.field_72450_a, spawnPos.field_72448_b, spawnPos.field_72449_c);

        this.func_213293_j(look.field_72450_a * 2.5, look.field_72448_b * 2.5, look.field_72449_c * 2.5);

        updateHitbox();
    }

    public void setPower(int power) {
        this.slashPower = Math.max(1, Math.min(3, power));
        // Level 3 gives 135 damage, armor piercing 1.0 and a box 7 wide and 60 tall; the box is
        // rebuilt at once so the new size applies immediately.
        this.setDamage(85.0F + (this.slashPower - 1) * 25.0F);
        this.setArmorPiercing(0.8F + (this.slashPower - 1) * 0.1F);
        this.hitboxWidth = 3.0F + (this.slashPower - 1) * 2.0F;
        this.hitboxHeight = 30.0F + (this.slashPower - 1) * 15.0F;
        updateHitbox();
    }

    /**
     * Builds a box centred on the entity: plus or minus half the height vertically, and
     * horizontally half the width along the sideways axis plus a fixed 0.5 along the flight axis,
     * projected onto x and z through absolute components. For flight along +z, right is (-1,0,0),
     * so at level 1 the box spans 1.5 each way in x, 0.5 in z and 15 in y. With no motion it falls
     * back to +x flight, giving 0.5 in x and 1.5 in z.
     */
    private void updateHitbox() {
        float halfWidth = hitboxWidth / 2.0F;
        float halfHeight = hitboxHeight / 2.0F;

        Vector3d motion = this.func_213322_ci();
        if (motion.func_72433_c() < 0.001) {
            motion = new Vector3d(1, 0, 0);
        }
        motion = motion.func_72432_b();

        Vector3d up = new Vector3d(0, 1, 0);
        Vector3d right = motion.func_72431_c(up).func_72432_b();

        // Guards straight-up or straight-down flight, where the cross product with up has no
        // length.
        if (right.func_72433_c() < 0.001) {
            right = new Vector3d(1, 0, 0);
        }

        this.func_174826_a(new AxisAlignedBB(
                this.func_226277_ct_() - halfWidth * Math.abs(right.field_72450_a) - 0.5 * Math.abs(motion.field_72450_a),
                this.func_226278_cu_() - halfHeight,
                this.func_226281_cx_() - halfWidth * Math.abs(right.field_72449_c) - 0.5 * Math.abs(motion.field_72449_c),
                this.func_226277_ct_() + halfWidth * Math.abs(right.field_72450_a) + 0.5 * Math.abs(motion.field_72450_a),
                this.func_226278_cu_() + halfHeight,
                this.func_226281_cx_() + halfWidth * Math.abs(right.field_72449_c) + 0.5 * Math.abs(motion.field_72449_c)
        ));
    }

    /**
     * Rebuilds the box after the base tick each tick, so it follows the new position and any
     * change in motion.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        updateHitbox();
    }

    private void onHit(LivingEntity entity) {
        // Level 1 gives bleeding for 100 ticks at amplifier 1 and dizziness for 60 ticks; level 3
        // gives 200 ticks at amplifier 3 and 120 ticks.
        int bleedingDuration = 100 + (this.slashPower - 1) * 50;
        int bleedingAmplifier = this.slashPower;
        int dizzyDuration = 60 + (this.slashPower - 1) * 30;

        entity.func_195064_c(new EffectInstance(ModEffects.BLEEDING.get(), bleedingDuration, bleedingAmplifier, false, false));
        entity.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), dizzyDuration, 0, false, false));
        entity.field_70737_aN = 0;
    }

    private void onBlockImpactEvent(BlockPos hit) {
        // Must run first, because the loop below reads the list this call rebuilds.
        createVerticalSlashPattern(hit);

        for (BlockPos pos : slashBlockPositions) {
            // Each listed block gets a blast of size 1.5 and 15 damage at level 1, up to 2.5 and
            // 25 at level 3.
            float explosionSize = 1.5F + (this.slashPower - 1) * 0.5F;
            float damage = 15.0F + (this.slashPower - 1) * 5.0F;

            ExplosionAbility explosion = super.createExplosion(
                    this.getThrower(), this.field_70170_p,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), explosionSize
            );
            explosion.setStaticDamage(damage);
            explosion.setSmokeParticles(new CommonExplosionParticleEffect(1));
            explosion.doExplosion();
        }

        // The central blast is 3.0 with 20 damage at level 1 and 5.0 with 40 at level 3, with
        // smoke strength equal to the level.
        float mainExplosionSize = 3.0F + (this.slashPower - 1) * 1.0F;
        float mainDamage = 20.0F + (this.slashPower - 1) * 10.0F;

        ExplosionAbility mainExplosion = super.createExplosion(
                this.getThrower(), this.field_70170_p,
                hit.func_177958_n(), hit.func_177956_o(), hit.func_177952_p(), mainExplosionSize
        );
        mainExplosion.setStaticDamage(mainDamage);
        mainExplosion.setSmokeParticles(new CommonExplosionParticleEffect(this.slashPower));
        mainExplosion.doExplosion();
    }

    /**
     * Lists a vertical, diamond-tapered sheet of blocks across the horizontal flight direction,
     * centred on the hit block. At level 1 height is 10 and width 3: the middle row has
     * currentWidth 3 and offsets -1..1, rows at |y| 1 and 2 also have 3 blocks, and rows at |y| 3
     * to 5 shrink to one. At level 2 height is 15, and height/2 is 7 by integer division, giving
     * 15 rows.
     */
    private void createVerticalSlashPattern(BlockPos center) {
        slashBlockPositions.clear();

        int height = 10 + (this.slashPower - 1) * 5;
        int width = 3 + (this.slashPower - 1) * 2;

        Vector3d motionFlat = new Vector3d(
                this.func_213322_ci().field_72450_a,
                0,
                this.func_213322_ci().field_72449_c
        ).func_72432_b();

        // Purely vertical or zero motion has no horizontal part, so +x is used as the flight
        // direction.
        if (motionFlat.func_72433_c() < 0.001) {
            motionFlat = new Vector3d(1, 0, 0);
        }

        Vector3d perpendicular = new Vector3d(-motionFlat.field_72449_c, 0, motionFlat.field_72450_a).func_72432_b();

        for (int y = -height/2; y <= height/2; y++) {
            int currentWidth = (int)(width * (1.0F - Math.abs((float)y / (height/2))) + 0.5);
            currentWidth = Math.max(1, currentWidth);

            for (int w = -currentWidth/2; w <= currentWidth/2; w++) {
                // Offsets are rounded to the nearest block. A block already listed is not added
                // again, so it gets only one blast.
                int offsetX = (int)Math.round(perpendicular.field_72450_a * w);
                int offsetZ = (int)Math.round(perpendicular.field_72449_c * w);

                BlockPos pos = center.func_177982_a(offsetX, y, offsetZ);
                if (!slashBlockPositions.contains(pos)) {
                    slashBlockPositions.add(pos);
                }
            }
        }
    }

    /**
     * Server-only particle pass. Index i sweeps the angle from 0 to pi: offsetY climbs from
     * -height/2 upward, and offsetX follows sin(angle) times the box width, reaching the full
     * width mid-sweep and 0 at the ends, so the particles trace a crescent. Level 1 spawns 150
     * particles per tick, level 3 spawns 300.
     */
    private void onTickEvent() {
        if (!this.field_70170_p.field_72995_K) {
            Vector3d motion = this.func_213322_ci().func_72432_b();
            Vector3d forward = motion;
            Vector3d worldUp = new Vector3d(0, 1, 0);
            Vector3d right = forward.func_72431_c(worldUp).func_72432_b();

            if (right.func_72433_c() < 0.001) {
                right = new Vector3d(1, 0, 0);
            }

            int particleCount = 150 + (this.slashPower - 1) * 75;

            for (int i = 0; i < particleCount; i++) {
                Color clientRGB = new Color(this.col);
                ParticleType<SimpleParticleData> particleToUse = ModParticleTypes.CHIYU.get();

                float angle = (float) i / particleCount * (float) Math.PI;
                float width = hitboxWidth;
                float height = hitboxHeight;

                double curveFactor = 0.2;
                double offsetX = Math.sin(angle) * width * (1.0 - Math.abs(angle - Math.PI/2) / (Math.PI/2) * curveFactor);
                // particleCount/2 uses integer division: 75 at level 1, and 112 at level 2 where
                // the count is 225.
                double offsetY = (i - particleCount/2) * height / particleCount;

                // Random factors thin the crescent sideways and vertically, and offsetZ adds depth
                // along the flight direction.
                offsetX *= (0.3 + 0.7 * WyHelper.randomDouble());
                offsetY *= (0.8 + 0.2 * WyHelper.randomDouble());

                double offsetZ = (WyHelper.randomDouble() - 0.5) * 1.5;

                // Maps the local offsets into the world: offsetX along right, offsetZ along
                // forward, offsetY straight up.
                double posX = this.func_226277_ct_() + offsetX * right.field_72450_a + offsetZ * forward.field_72450_a;
                double posY = this.func_226278_cu_() + offsetY + offsetX * right.field_72448_b + offsetZ * forward.field_72448_b;
                double posZ = this.func_226281_cx_() + offsetX * right.field_72449_c + offsetZ * forward.field_72449_c;

                SimpleParticleData data = new SimpleParticleData(particleToUse);
                data.setColor(
                        clientRGB.getRed() / 255.0F,
                        clientRGB.getGreen() / 255.0F,
                        clientRGB.getBlue() / 255.0F,
                        0.75F
                );
                data.setLife(25);
                data.setSize(3.5F + (this.slashPower - 1) * 0.8F);

                WyHelper.spawnParticles(data, (ServerWorld) this.field_70170_p, posX, posY, posZ);
            }
        }
    }

    /**
     * Rebuilds the box after the base class sets the new motion, since the box's orientation
     * depends on motion.
     */
    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        super.func_70186_c(x, y, z, velocity, inaccuracy);
        updateHitbox();
    }
}
