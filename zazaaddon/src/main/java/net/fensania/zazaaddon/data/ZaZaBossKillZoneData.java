/*
 * Stores one zone per world: an enabled flag, a center position and a radius, kept in that world's
 * saved data under NAME. Unlike the other data classes, get() takes the world as a parameter, so
 * each world keeps its own instance. The fields are public and changed directly, and nothing here
 * marks the data dirty.
 */
package net.fensania.zazaaddon.data;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

public class ZaZaBossKillZoneData extends WorldSavedData {
    public static final String NAME = "zaza_boss_kill_zone";

    public boolean enabled = false;
    public BlockPos center = BlockPos.field_177992_a;
    /**
     * Zero until set or loaded.
     */
    public int radius = 0;

    public ZaZaBossKillZoneData() {
        super(NAME);
    }

    public static ZaZaBossKillZoneData get(ServerWorld world) {
        // Returns the existing instance for NAME in this world's storage, or one built with the
        // no-arg constructor.
        return world.func_217481_x()
                .func_215752_a(ZaZaBossKillZoneData::new, NAME);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        this.enabled = nbt.func_74767_n("enabled");
        this.radius = nbt.func_74762_e("radius");
        // The center is rebuilt from three separate ints, the same lowercase x/y/z keys that the
        // save method writes.
        this.center = new BlockPos(
                nbt.func_74762_e("x"),
                nbt.func_74762_e("y"),
                nbt.func_74762_e("z")
        );
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74757_a("enabled", enabled);
        nbt.func_74768_a("radius", radius);
        nbt.func_74768_a("x", center.func_177958_n());
        nbt.func_74768_a("y", center.func_177956_o());
        nbt.func_74768_a("z", center.func_177952_p());
        return nbt;
    }
}
