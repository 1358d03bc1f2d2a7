/*
 * Stores one block's position, state, optional tile entity NBT and world time, writes them to a
 * CompoundNBT and reads them back, and can place the stored state and tile data into a world.
 * Either a capture or load builds it; after that restore rewrites the block.
 */
package net.fensania.zazaaddon.util;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class PersistedBlock {
    public final BlockPos pos;
    public final BlockState state;
    public final CompoundNBT tileNbt;
    public final long timestamp;

    /**
     * state may be null (load leaves it null when the block can't be resolved) and tileNbt is null
     * when no tile entity was captured.
     */
    public PersistedBlock(BlockPos pos, BlockState state, CompoundNBT tileNbt, long timestamp) {
        this.pos = pos;
        this.state = state;
        this.tileNbt = tileNbt;
        this.timestamp = timestamp;
    }

    public CompoundNBT save() {
        CompoundNBT nbt = new CompoundNBT();
        // The position is packed into one long and unpacked by BlockPos's long decoder in load.
        nbt.func_74772_a("pos", pos.func_218275_a());
        nbt.func_74772_a("time", timestamp);

        // Block identity
        if (state != null && state.func_177230_c().getRegistryName() != null) {
            nbt.func_74778_a("block", state.func_177230_c().getRegistryName().toString());
            // The numeric state id, not the block name, is what load turns back into the
            // BlockState.
            nbt.func_74768_a("stateId", Block.func_196246_j(state));
        }

        // Tile entity
        if (tileNbt != null) {
            nbt.func_218657_a("te", tileNbt);
        }

        return nbt;
    }

    public static PersistedBlock load(CompoundNBT nbt) {
        BlockPos pos = BlockPos.func_218283_e(nbt.func_74763_f("pos"));
        long time = nbt.func_74763_f("time");

        BlockState state = null;
        if (nbt.func_74764_b("block")) {
            Block block = ForgeRegistries.BLOCKS.getValue(
                    new ResourceLocation(nbt.func_74779_i("block"))
            );

            // The registry lookup only gates decoding; the state itself comes from stateId alone.
            if (block != null && nbt.func_74764_b("stateId")) {
                state = Block.func_196257_b(nbt.func_74762_e("stateId"));
            }
        }

        // No "te" key means the loaded block carries no tile data.
        CompoundNBT te = nbt.func_74764_b("te") ? nbt.func_74775_l("te") : null;

        return new PersistedBlock(pos, state, te, time);
    }

    public void restore(World world) {
        // A null state also skips the tile data, since it is only applied after the block is
        // placed.
        if (state == null) return;

        world.func_180501_a(pos, state, 18); // flags: notify clients, skip neighbour shape updates

        if (tileNbt != null) {
            // Looked up after setting the block, so the NBT goes to the tile entity of the new
            // state; if there is none, the NBT is dropped.
            TileEntity te = world.func_175625_s(pos);
            if (te != null) {

                te.func_230337_a_(state, tileNbt);

                // Marks the tile entity changed after the NBT is applied.
                te.func_70296_d();
            }
        }
    }
}
