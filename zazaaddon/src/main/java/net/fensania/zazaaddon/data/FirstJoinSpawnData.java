/*
 * Persists a single spawn point, with its coordinates and dimension id, in the server's saved data
 * under NAME. get() looks the instance up in one server world's data storage, creating an empty
 * one when none exists. set() records a point and marks the data dirty so it is written on the
 * next save. The hasSpawn flag separates "never set" from a point that is really at 0, 0, 0.
 */
package net.fensania.zazaaddon.data;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class FirstJoinSpawnData extends WorldSavedData {
    public static final String NAME = "zaza_first_join_spawn";

    /**
     * Stays false until set() runs or a saved true value is loaded.
     */
    private boolean hasSpawn = false;
    private double x, y, z;
    private String dimension = "";

    public FirstJoinSpawnData() { super(NAME); }

    public static FirstJoinSpawnData get() {
        // The world comes from the running server rather than from a parameter, so this needs a
        // live server and always reads the same storage.
        ServerWorld world = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        return world.func_217481_x().func_215752_a(FirstJoinSpawnData::new, NAME);
    }

    public void set(ServerWorld world, double x, double y, double z) {
        this.hasSpawn = true;
        this.x = x;
        this.y = y;
        this.z = z;
        // Stores the world's registry key location as a namespace:path string, not the world
        // object.
        this.dimension = world.func_234923_W_().func_240901_a_().toString();
        // Marks the data dirty; without it the new point would not be written to disk.
        this.func_76185_a();
    }

    public boolean hasSpawn() { return hasSpawn; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public String getDimension() { return dimension; }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // NBT getters return false, 0 or an empty string for missing keys, so an old or empty tag
        // loads as "no spawn".
        hasSpawn = nbt.func_74767_n("HasSpawn");
        x = nbt.func_74769_h("X");
        y = nbt.func_74769_h("Y");
        z = nbt.func_74769_h("Z");
        dimension = nbt.func_74779_i("Dim");
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74757_a("HasSpawn", hasSpawn);
        nbt.func_74780_a("X", x);
        nbt.func_74780_a("Y", y);
        nbt.func_74780_a("Z", z);
        nbt.func_74778_a("Dim", dimension);
        return nbt;
    }
}
