// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

/** Data kept per world under a name; marked dirty when changed so the manager saves it. */
public abstract class WorldSavedData {
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) { this.name = name; }

    public abstract void func_76184_a(CompoundNBT nbt);
    public abstract CompoundNBT func_189551_b(CompoundNBT nbt);

    public void func_76185_a() { func_76186_a(true); }
    public void func_76186_a(boolean v) { this.dirty = v; }
    public boolean func_76188_b() { return dirty; }
    public String func_195925_e() { return name; }
}
