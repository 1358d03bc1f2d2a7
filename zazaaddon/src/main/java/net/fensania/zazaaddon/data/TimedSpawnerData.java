/*
 * Persists a map of block coordinates to timed-spawner entries in the server's saved data. On
 * save, each map entry is flattened into one compound tag that holds both the key's and the
 * entry's fields, and the tags go into a list named "Spawners". Loading reverses this into a fresh
 * map. The map is public and changed directly, and no method here marks the data dirty, so callers
 * must do that for changes to be saved.
 */
package net.fensania.zazaaddon.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class TimedSpawnerData extends WorldSavedData {
    public static final String NAME = "zaza_timed_spawners";

    /**
     * Mutable from outside; edits only reach disk if the caller also marks this data dirty.
     */
    public final Map<BlockKey, SpawnerEntry> spawners = new HashMap<>();

    public TimedSpawnerData() {
        super(NAME);
    }

    public static TimedSpawnerData get() {
        ServerWorld world = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        return world.func_217481_x().func_215752_a(TimedSpawnerData::new, NAME);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Clearing first keeps entries from an earlier state from surviving a reload.
        spawners.clear();
        // Requests a list of compound tags (NBT type 10); when the key is absent the list is empty
        // and the loop does nothing.
        ListNBT list = nbt.func_150295_c("Spawners", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT tag = list.func_150305_b(i);
            // The key and the entry are read from the same tag, which works because their field
            // names (X/Y/Z vs Entity/Cooldown/Next/EntityUUID) don't overlap.
            spawners.put(BlockKey.fromNBT(tag), SpawnerEntry.fromNBT(tag));
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT list = new ListNBT();
        for (Map.Entry<BlockKey, SpawnerEntry> e : spawners.entrySet()) {
            CompoundNBT tag = new CompoundNBT();
            // The key and the entry write into the same tag, mirroring the read side.
            e.getKey().toNBT(tag);
            e.getValue().toNBT(tag);
            list.add(tag);
        }
        nbt.func_218657_a("Spawners", list);
        return nbt;
    }

    public static class BlockKey {
        /**
         * Holds coordinates only, with no dimension.
         */
        public final int x, y, z;

        public BlockKey(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public static BlockKey fromNBT(CompoundNBT nbt) {
            return new BlockKey(
                    nbt.func_74762_e("X"),
                    nbt.func_74762_e("Y"),
                    nbt.func_74762_e("Z")
            );
        }

        public void toNBT(CompoundNBT nbt) {
            nbt.func_74768_a("X", x);
            nbt.func_74768_a("Y", y);
            nbt.func_74768_a("Z", z);
        }

        @Override
        public int hashCode() {
            // Example: (1, 2, 3) gives 961 + 62 + 3 = 1026; int overflow just wraps, and equal
            // keys still hash equally, as equals requires.
            return x * 31 * 31 + y * 31 + z;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof is false for null, so equals(null) returns false without a separate
            // check.
            if (!(o instanceof BlockKey)) return false;
            BlockKey b = (BlockKey) o;
            return b.x == x && b.y == y && b.z == z;
        }
    }

    public static class SpawnerEntry {
        public ResourceLocation entityId;
        /**
         * Counted in ticks, as is nextSpawnTick.
         */
        public long cooldownTicks;
        public long nextSpawnTick;
        /**
         * Null when no entity is tracked; toNBT then omits the key, and fromNBT leaves it null.
         */
        public UUID currentEntity;

        public static SpawnerEntry fromNBT(CompoundNBT nbt) {
            SpawnerEntry e = new SpawnerEntry();
            e.entityId = new ResourceLocation(nbt.func_74779_i("Entity"));
            e.cooldownTicks = nbt.func_74763_f("Cooldown");
            e.nextSpawnTick = nbt.func_74763_f("Next");
            // Reads the UUID only when one was stored, matching toNBT's null check.
            if (nbt.func_186855_b("EntityUUID")) {
                e.currentEntity = nbt.func_186857_a("EntityUUID");
            }
            return e;
        }

        public void toNBT(CompoundNBT nbt) {
            // entityId must be non-null here, since toString is called on it directly.
            nbt.func_74778_a("Entity", entityId.toString());
            nbt.func_74772_a("Cooldown", cooldownTicks);
            nbt.func_74772_a("Next", nextSpawnTick);
            if (currentEntity != null) {
                nbt.func_186854_a("EntityUUID", currentEntity);
            }
        }
    }
}
