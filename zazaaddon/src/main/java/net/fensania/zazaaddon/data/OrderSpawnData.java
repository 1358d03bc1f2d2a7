/*
 * Saves one block position in the main world's data as three int tags. It starts at the origin
 * until set() replaces the position and marks the data dirty.
 */
package net.fensania.zazaaddon.data;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class OrderSpawnData extends WorldSavedData {
    private static final String ID = "zaza_order_spawn";
    /**
     * Starts at the origin, which is also the result whenever nothing has been saved.
     */
    private BlockPos spawnPos = BlockPos.field_177992_a;

    public OrderSpawnData() { super(ID); }

    public static OrderSpawnData get() {
        // Unlike EnchantBlacklistData.get, this has no null checks and assumes a running server.
        ServerWorld w = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        return w.func_217481_x().func_215752_a(OrderSpawnData::new, ID);
    }

    public void set(BlockPos pos) { this.spawnPos = pos; this.func_76185_a(); }
    public BlockPos getPos() { return spawnPos; }

    @Override public void func_76184_a(CompoundNBT nbt) {
        // Missing tags read as 0, so a compound without them loads as the origin.
        spawnPos = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    @Override public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74768_a("x", spawnPos.func_177958_n());
        nbt.func_74768_a("y", spawnPos.func_177956_o());
        nbt.func_74768_a("z", spawnPos.func_177952_p());
        return nbt;
    }
}
