// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

/** A block in a particular state (here: the block itself). */
public class BlockState {
    private final Block block;
    int id;

    public BlockState(Block block) { this.block = block; }

    public Block func_177230_c() { return block; }
    public Material func_185904_a() { return block.func_149688_o(); }
    public boolean func_196958_f() { return block == Blocks.field_150350_a || block == Blocks.field_201941_jj; }
    /** Forge's positional air check. */
    public boolean isAir(IWorld world, BlockPos pos) { return func_196958_f(); }
    /** Solid and not air. */
    public boolean func_200132_m() { return !func_196958_f() && func_185904_a().func_76220_a(); }
    public float func_185887_b(IWorld world, BlockPos pos) { return block.func_176195_g(); }
    public boolean func_203425_a(Block b) { return block == b; }
    /** Whether an entity of the type can spawn standing on this block (a solid top). */
    public boolean func_215688_a(IWorld world, BlockPos pos, net.minecraft.entity.EntityType<?> type) { return func_200132_m(); }
    /** Whether the block suffocates entities inside it (solid and opaque). */
    public boolean func_229980_m_(IWorld world, BlockPos pos) { return func_200132_m() && func_185904_a().func_76218_k(); }
    @Override public String toString() { return "Block{" + block.getRegistryName() + "}"; }
}
