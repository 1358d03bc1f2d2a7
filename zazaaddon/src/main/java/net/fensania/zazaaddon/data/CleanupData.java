/*
 * Holds a cleanup interval in seconds and an announce flag as saved data of the server's main
 * world, stored under ID. The static get() either loads the saved copy or creates a new one.
 */
package net.fensania.zazaaddon.data;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class CleanupData extends WorldSavedData {
    public static final String ID = "zaza_cleanup_data";
    public int intervalSeconds = 20;
    public boolean announce = true;

    public CleanupData() { super(ID); }

    /**
     * Absent tags read back as 0 and false, so the field defaults of 20 and true only apply when
     * no saved data exists yet.
     */
    @Override public void func_76184_a(CompoundNBT nbt) {
        intervalSeconds = nbt.func_74762_e("IntervalSeconds");
        announce = nbt.func_74767_n("Announce");
    }

    @Override public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74768_a("IntervalSeconds", intervalSeconds);
        nbt.func_74757_a("Announce", announce);
        return nbt;
    }

    /**
     * There is no null check, so this needs a running server.
     */
    public static CleanupData get() {
        ServerWorld world = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        return world.func_217481_x().func_215752_a(CleanupData::new, ID);
    }
}
