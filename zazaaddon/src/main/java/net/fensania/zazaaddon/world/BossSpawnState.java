/*
 * Holds the persistent rotation lock for one world: whether a boss is active, the tick before
 * which no spawn is tried, and the tick at which an active lock lapses. BossRotationSpawner reads
 * and sets all three, and BossLifecycleHooks clears the flag on a boss death. Each setter flags
 * the data for saving only when the value changes, so repeating a value causes no write.
 */
package net.fensania.zazaaddon.world;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

public class BossSpawnState extends WorldSavedData {
    public static final String ID = "zazaaddon_boss_state";

    private boolean active = false;
    private long nextAllowedTick = 0L;
    private long expireAtTick = 0L;
    private UUID bossUUID;

    public BossSpawnState() { super(ID); }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // These keys must match those written in func_189551_b. A missing key reads as false or 0,
        // so a fresh world starts inactive with no cooldown.
        active = nbt.func_74767_n("active");
        nextAllowedTick = nbt.func_74763_f("next");
        expireAtTick = nbt.func_74763_f("expireAt");
        if (nbt.func_186855_b("bossUUID")) bossUUID = nbt.func_186857_a("bossUUID");
        else bossUUID = null;
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74757_a("active", active);
        nbt.func_74772_a("next", nextAllowedTick);
        nbt.func_74772_a("expireAt", expireAtTick);
        if (bossUUID != null) nbt.func_186854_a("bossUUID", bossUUID);
        return nbt;
    }

    public static BossSpawnState get(ServerWorld world) {
        // Returns the instance stored under ID in the world's saved-data storage, building one
        // with the no-argument constructor when none exists. Every caller for the same world
        // therefore shares one object.
        return world.func_217481_x().func_215752_a(BossSpawnState::new, ID);
    }

    public boolean isActive() { return active; }

    public void setActive(ServerWorld world, boolean value) {
        if (this.active != value) {
            this.active = value;
            func_76185_a();
        }
    }

    public long getNextAllowedTick() { return nextAllowedTick; }

    public void setNextAllowedTick(ServerWorld world, long tick) {
        if (this.nextAllowedTick != tick) {
            this.nextAllowedTick = tick;
            func_76185_a();
        }
    }

    public long getExpireAtTick() { return expireAtTick; }

    public void setExpireAtTick(ServerWorld world, long tick) {
        if (this.expireAtTick != tick) {
            this.expireAtTick = tick;
            func_76185_a();
        }
    }
}
