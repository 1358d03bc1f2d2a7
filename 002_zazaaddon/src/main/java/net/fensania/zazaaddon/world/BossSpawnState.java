/*
 * Persists the global boss-rotation lock, the spawn cooldown tick and the lock expiry tick as
 * world saved data under the key in ID. BossRotationSpawner reads and sets all three for the
 * overworld, and BossLifecycleHooks clears the lock and resets the cooldown when a boss dies.
 */
package net.fensania.zazaaddon.world;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

public class BossSpawnState extends WorldSavedData {

    public static final String ID = "zazaaddon_boss_state";

    private boolean active = false;
    private long nextAllowedTick = 0L;
    private long expireAtTick = 0L; // TTL anchor

    public BossSpawnState() {
        super(ID);
    }

    // Explicit constructor (so factories can pass a "name")
    public BossSpawnState(String name) {
        super(name);
    }

    /**
     * Reads the same three NBT keys as func_76184_a into a new instance named ID.
     */
    public static BossSpawnState fromNbt(CompoundNBT nbt) {
        BossSpawnState s = new BossSpawnState();
        s.active = nbt.func_74767_n("active");
        s.nextAllowedTick = nbt.func_74763_f("next");
        s.expireAtTick = nbt.func_74763_f("expireAt");
        return s;
    }

    /**
     * These keys must match the ones written in func_189551_b, or a reloaded world loses its lock
     * and tick values.
     */
    @Override
    public void func_76184_a(CompoundNBT nbt) {
        this.active = nbt.func_74767_n("active");
        this.nextAllowedTick = nbt.func_74763_f("next");
        this.expireAtTick = nbt.func_74763_f("expireAt");
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74757_a("active", active);
        nbt.func_74772_a("next", nextAllowedTick);
        nbt.func_74772_a("expireAt", expireAtTick);
        return nbt;
    }

    /* ===== Factory ===== */

    public static BossSpawnState get(ServerWorld world) {
        // Returns the instance stored under ID in the world's func_217481_x storage, with the
        // no-argument constructor as the factory, so callers on the same world see one shared
        // record.
        return world.func_217481_x()
                .func_215752_a(BossSpawnState::new, ID);
    }

    /* ===== Accessors ===== */

    public boolean isActive() { return active; }

    /**
     * Each setter marks the data dirty only when the value actually changes, so writing the same
     * value again does not queue a save.
     */
    public void setActive(ServerWorld world, boolean value) {
        if (this.active != value) {
            this.active = value;
            this.func_76185_a(); // markDirty
        }
    }

    public long getNextAllowedTick() { return nextAllowedTick; }

    public void setNextAllowedTick(ServerWorld world, long tick) {
        if (this.nextAllowedTick != tick) {
            this.nextAllowedTick = tick;
            this.func_76185_a(); // markDirty
        }
    }

    public long getExpireAtTick() { return expireAtTick; }

    public void setExpireAtTick(ServerWorld world, long tick) {
        if (this.expireAtTick != tick) {
            this.expireAtTick = tick;
            this.func_76185_a(); // markDirty
        }
    }
}
