// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Extra data of a block (a chest's items...), kept by the world at a position. */
public class TileEntity {
    private final TileEntityType<?> type;
    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;
    private CompoundNBT forgeData;

    public TileEntity(TileEntityType<?> type) { this.type = type; }

    public TileEntityType<?> func_200662_C() { return type; }
    public World func_145831_w() { return field_145850_b; }
    public boolean func_145830_o() { return field_145850_b != null; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_226984_a_(World world, BlockPos pos) { this.field_145850_b = world; this.field_174879_c = pos.func_185334_h(); }
    public BlockState func_195044_w() { return field_145850_b == null ? net.minecraft.block.Blocks.field_150350_a.func_176223_P() : field_145850_b.func_180495_p(field_174879_c); }
    public void func_70296_d() {}
    public boolean func_145837_r() { return field_145846_f; }
    public void func_145843_s() { this.field_145846_f = true; }
    public void func_145829_t() { this.field_145846_f = false; }
    public CompoundNBT getTileData() { if (forgeData == null) forgeData = new CompoundNBT(); return forgeData; }

    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        this.field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
        if (nbt.func_150297_b("ForgeData", 10)) forgeData = nbt.func_74775_l("ForgeData").func_74737_b();
    }
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        if (type != null && type.getRegistryName() != null) nbt.func_74778_a("id", type.getRegistryName().toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        if (forgeData != null) nbt.func_218657_a("ForgeData", forgeData.func_74737_b());
        return nbt;
    }
}
