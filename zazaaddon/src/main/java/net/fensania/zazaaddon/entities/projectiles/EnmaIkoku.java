/*
 * Extends Ikoku with three synced parameters (colour, carve toggle and maximum carve hardness) and
 * uses them to dig out blocks around the entity over several ticks. The carving runs only when
 * field_72995_K is false and carving is on. Every second tick, enqueueSparseShell adds positions
 * on the faces of the slightly inflated bounding box, taken every second block, to a FIFO queue.
 * The seen set keeps each position from entering the queue more than once in the entity's
 * lifetime. Each tick, processCarveQueue removes up to 36 eligible blocks from that queue.
 */
package net.fensania.zazaaddon.entities.projectiles;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EnmaIkoku extends Ikoku {
    private static final DataParameter<Integer> COLOR = EntityDataManager.func_187226_a(EnmaIkoku.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> CARVE_BLOCKS = EntityDataManager.func_187226_a(EnmaIkoku.class, DataSerializers.field_187198_h);
    private static final DataParameter<Float> CARVE_MAX_HARDNESS = EntityDataManager.func_187226_a(EnmaIkoku.class, DataSerializers.field_187193_c);

    // Queue of block positions waiting to be carved
    private final ArrayDeque<BlockPos> carveQueue = new ArrayDeque<>();
    /**
     * Grows for the entity's whole life and is never cleared, so a dropped or skipped position is
     * never queued again.
     */
    private final HashSet<BlockPos> seen = new HashSet<>();

    private static final int MAX_BLOCKS_PER_TICK = 36; // cap per tick
    private static final int ENQUEUE_EVERY_N_TICKS = 2; // reduce enqueue cadence
    private static final int STRIDE = 2; // only consider blocks on STRIDE-aligned grid when enqueuing new positions
    private static final double ENQUEUE_INFLATE = 0.15; // small inflate for shell sampling

    public EnmaIkoku(EntityType<?> type, World world) {
        super(type, world);
    }

    public EnmaIkoku(World world, LivingEntity shooter) {
        super(ZazaProjectiles.ENMA_IKOKU.get(), world, shooter);
    }

    @Override
    public void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(COLOR, 0x4B0082); // default indigo
        this.field_70180_af.func_187214_a(CARVE_BLOCKS, false);
        // Defaults: carving off and a maximum hardness of 30.
        this.field_70180_af.func_187214_a(CARVE_MAX_HARDNESS, 30.0F);
    }

    public void setColor(int rgb) {
        this.field_70180_af.func_187227_b(COLOR, rgb);
    }
    public int getColor() {
        return this.field_70180_af.func_187225_a(COLOR);
    }

    public void setCarveBlocks(boolean v) {
        this.field_70180_af.func_187227_b(CARVE_BLOCKS, v);
        // Also mirrors the flag into field_70145_X, so the two stay in step only when changed
        // through this setter.
        this.field_70145_X = v;
    }
    public boolean willCarveBlocks() {
        return this.field_70180_af.func_187225_a(CARVE_BLOCKS);
    }

    public void setCarveMaxHardness(float f) {
        this.field_70180_af.func_187227_b(CARVE_MAX_HARDNESS, f);
    }
    public float getCarveMaxHardness() {
        return this.field_70180_af.func_187225_a(CARVE_MAX_HARDNESS);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && willCarveBlocks()) {
            // Enqueues only on ticks where field_70173_aa is even.
            if (field_70173_aa % ENQUEUE_EVERY_N_TICKS == 0) {
                enqueueSparseShell(ENQUEUE_INFLATE);
            }
            // Runs every tick, so odd ticks work through the backlog left by the previous enqueue.
            processCarveQueue(MAX_BLOCKS_PER_TICK);
        }
    }

    /**
     * Enqueue sparse grid positions that lie on the inflated bounding box shell.
     */
    private void enqueueSparseShell(double inflate) {
        // Bounds are floored to block coordinates. An x span of 10.2..13.8 inflated by 0.15
        // becomes 10.05..13.95, giving minX 10 and maxX 13.
        AxisAlignedBB box = this.func_174813_aQ().func_72314_b(inflate, inflate, inflate);
        int minX = (int) Math.floor(box.field_72340_a);
        int minY = (int) Math.floor(box.field_72338_b);
        int minZ = (int) Math.floor(box.field_72339_c);
        int maxX = (int) Math.floor(box.field_72336_d);
        int maxY = (int) Math.floor(box.field_72337_e);
        int maxZ = (int) Math.floor(box.field_72334_f);

        for (int y = minY; y <= maxY; y += STRIDE) {
            for (int x = minX; x <= maxX; x += STRIDE) {
                for (int z = minZ; z <= maxZ; z += STRIDE) {
                    // Steps start at the min corner, so a max face is sampled only when its
                    // distance from min is even. With minX 10 and maxX 13 only x = 10 and 12 are
                    // visited, and x = 12 counts as shell only through its y or z.
                    boolean onShell = (x == minX || x == maxX || y == minY || y == maxY || z == minZ || z == maxZ);
                    if (onShell) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // add returns false for a position already recorded, which blocks
                        // duplicates in the queue.
                        if (this.seen.add(pos)) {
                            this.carveQueue.addLast(pos);
                        }
                    }
                }
            }
        }
    }

    private void processCarveQueue(int budget) {
        if (budget <= 0) return;
        // A negative configured hardness is treated as 0.
        float maxHard = Math.max(0f, this.getCarveMaxHardness());
        int processed = 0;

        while (processed < budget && !this.carveQueue.isEmpty()) {
            BlockPos pos = this.carveQueue.pollFirst();
            if (pos == null) break;

            // Skip blocks in unloaded chunks to avoid loading chunks
            if (!this.field_70170_p.func_195588_v(pos)) continue;

            BlockState state = this.field_70170_p.func_180495_p(pos);
            if (state.isAir(this.field_70170_p, pos)) continue;
            if (state.func_185904_a().func_76224_d()) continue; // liquid
            if (this.field_70170_p.func_175625_s(pos) != null) continue; // tile entity

            float hardness = state.func_185887_b(this.field_70170_p, pos);
            // Blocks with negative hardness, or hardness above the limit, are left in place.
            if (hardness < 0 || hardness > maxHard) continue;

            this.field_70170_p.func_175655_b(pos, false);
            // Only removed blocks count, so one call may poll many more than 36 positions.
            processed++;
        }
    }
}
