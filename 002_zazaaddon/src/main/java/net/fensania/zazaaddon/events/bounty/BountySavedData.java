/*
 * Keeps each player's bounty amount and last known display name, keyed by UUID, as world saved
 * data that persists across restarts. All amount changes go through set, because add and remove
 * both reduce to it, so each change calls func_76185_a once. Loading rebuilds both maps from an
 * "Entries" list of compound tags holding UUID, Value and Name. Saving writes one tag per bounty
 * entry, so a name with no bounty entry is not saved.
 */
package net.fensania.zazaaddon.events.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.storage.WorldSavedData;

public class BountySavedData extends WorldSavedData {

    /**
     * BountyTracker and BountyMigration both look the record up under this key, so they read and
     * write the same stored data.
     */
    public static final String DATA_NAME = "zazaaddon_bounties";

    private final HashMap<UUID, Double> bountyMap = new HashMap<>();
    private final HashMap<UUID, String> nameMap = new HashMap<>();

    public BountySavedData() {
        super(DATA_NAME);
    }

    public BountySavedData(String name) {
        super(name);
    }

    // ================================
    // GETTERS / SETTERS
    // ================================

    public Map<UUID, Double> getMap() {
        // Returns the live map rather than a copy, so edits made through it skip the func_76185_a
        // call that set makes.
        return bountyMap;
    }

    public Map<UUID, String> getNameMap() {
        return nameMap;
    }

    public double get(UUID uuid) {
        return bountyMap.getOrDefault(uuid, 0.0);
    }

    public void set(UUID uuid, double value) {
        bountyMap.put(uuid, value);
        this.func_76185_a();
    }

    /**
     * Null or empty names are ignored, so an earlier stored name survives a blank one and
     * func_76185_a is not called.
     */
    public void setName(UUID uuid, String name) {
        if (name != null && !name.isEmpty()) {
            nameMap.put(uuid, name);
            this.func_76185_a();
        }
    }

    public String getName(UUID uuid) {
        return nameMap.getOrDefault(uuid, "Unknown");
    }

    public void add(UUID uuid, double amount) {
        set(uuid, get(uuid) + amount);
    }

    /**
     * Clamps at zero: with a bounty of 300, remove(uuid, 500) stores 0 rather than -200; an
     * unknown UUID starts from 0 through get.
     */
    public void remove(UUID uuid, double amount) {
        double newVal = Math.max(0, get(uuid) - amount);
        set(uuid, newVal);
    }

    // ================================
    // NBT SAVE/LOAD
    // ================================

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes a load replace, rather than merge into, whatever the maps already
        // held.
        bountyMap.clear();
        nameMap.clear();

        ListNBT list = nbt.func_150295_c("Entries", 10);

        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);

            UUID uuid = entry.func_186857_a("UUID");
            double val = entry.func_74769_h("Value");
            String name = entry.func_74779_i("Name");

            bountyMap.put(uuid, val);
            // Save writes an empty string for unnamed players, so skipping empties here keeps
            // getName's "Unknown" fallback working after a reload.
            if (!name.isEmpty()) nameMap.put(uuid, name);
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT list = new ListNBT();

        for (Map.Entry<UUID, Double> entry : bountyMap.entrySet()) {
            CompoundNBT tag = new CompoundNBT();

            tag.func_186854_a("UUID", entry.getKey());
            tag.func_74780_a("Value", entry.getValue());
            String storedName = nameMap.getOrDefault(entry.getKey(), "");
            tag.func_74778_a("Name", storedName);

            list.add(tag);
        }

        nbt.func_218657_a("Entries", list);
        this.func_76185_a(); // marks dirty again every time NBT is written

        return nbt;
    }
}
