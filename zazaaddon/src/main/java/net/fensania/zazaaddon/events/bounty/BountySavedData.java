/*
 * Keeps per-player bounty values, remembered player names and command-given titles in three
 * UUID-keyed maps stored as world save data under DATA_NAME. Each mutator changes one map entry
 * and then calls func_76185_a. func_76184_a rebuilds all three maps from NBT, and func_189551_b
 * writes them back as an "Entries" list and a "ManualTitles" list. The static get(World) returns
 * the shared instance for a server world and null otherwise. add and remove are built on get and
 * set, so they follow the same write path.
 */
package net.fensania.zazaaddon.events.bounty;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldSavedData;

public class BountySavedData extends WorldSavedData {

    public static final String DATA_NAME = "zazaaddon_bounties";

    /**
     * Holds each player's bounty; a UUID that was never set reads as 0.0 through get(UUID), so add
     * works on new players.
     */
    private final HashMap<UUID, Double> bountyMap = new HashMap<>();
    private final HashMap<UUID, String> nameMap  = new HashMap<>();
    // Titles given by /admingivenrank; they replace the rank title in the tab list.
    private final HashMap<UUID, String> manualTitleMap = new HashMap<>();

    /**
     * This no-argument form is the factory passed to func_215752_a, both in get(World) and in
     * BountyTracker.
     */
    public BountySavedData() {
        super(DATA_NAME);
    }

    public BountySavedData(String name) {
        super(name);
    }

    /**
     * Returns the backing map itself, not a copy; BountyTracker.getMap wraps it in a new HashMap
     * when a snapshot is needed.
     */
    public Map<UUID, Double> getMap() { return bountyMap; }
    public Map<UUID, String> getNameMap() { return nameMap; }

    public double get(UUID uuid) {
        return bountyMap.getOrDefault(uuid, 0.0D);
    }

    /**
     * Returns null for a null world or when field_72995_K is set, so only the remaining worlds
     * reach the ServerWorld cast.
     */
    public static BountySavedData get(World world) {
        if (world == null) return null;
        if (world.field_72995_K) return null;

        ServerWorld sw = (ServerWorld) world;
        DimensionSavedDataManager storage = sw.func_217481_x();

        return storage.func_215752_a(
                BountySavedData::new,
                DATA_NAME
        );
    }

    public void set(UUID uuid, double value) {
        bountyMap.put(uuid, value);
        func_76185_a();
    }


    public void setName(UUID uuid, String name) {
        // Null or empty names are ignored, so a blank name never overwrites one that is already
        // stored.
        if (name == null || name.isEmpty()) return;
        nameMap.put(uuid, name);
        func_76185_a();
    }

    public String getName(UUID uuid) {
        return nameMap.getOrDefault(uuid, "Unknown");
    }


    public void setManualTitle(UUID uuid, String title) {
        manualTitleMap.put(uuid, title);
        func_76185_a();
    }

    public void clearManualTitle(UUID uuid) {
        manualTitleMap.remove(uuid);
        func_76185_a();
    }

    /** The title given by command, or null when the player has none. */
    public String getManualTitle(UUID uuid) {
        return manualTitleMap.get(uuid);
    }

    public void add(UUID uuid, double amount) {
        set(uuid, get(uuid) + amount);
    }

    public void remove(UUID uuid, double amount) {
        // Clamped at zero: a bounty of 30 minus 50 gives max(0, -20) = 0, never a negative value.
        double newVal = Math.max(0, get(uuid) - amount);
        set(uuid, newVal);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes a load replace the current state instead of merging into it.
        bountyMap.clear();
        nameMap.clear();
        manualTitleMap.clear();

        ListNBT list = nbt.func_150295_c("Entries", 10);

        for (int i = 0; i < list.size(); i++) {
            CompoundNBT entry = list.func_150305_b(i);
            UUID uuid = entry.func_186857_a("UUID");

            double val = entry.func_74769_h("Value");
            String name = entry.func_74779_i("Name");

            bountyMap.put(uuid, val);
            // Save writes "" for players with no stored name, so empty strings are skipped here
            // and getName falls back to "Unknown".
            if (!name.isEmpty())
                nameMap.put(uuid, name);
        }

        ListNBT titles = nbt.func_150295_c("ManualTitles", 10);
        for (int i = 0; i < titles.size(); i++) {
            CompoundNBT entry = titles.func_150305_b(i);
            manualTitleMap.put(entry.func_186857_a("UUID"), entry.func_74779_i("Title"));
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT list = new ListNBT();

        for (Map.Entry<UUID, Double> e : bountyMap.entrySet()) {
            CompoundNBT tag = new CompoundNBT();

            tag.func_186854_a("UUID", e.getKey());
            tag.func_74780_a("Value", e.getValue());

            // Only UUIDs in bountyMap are written, so a name is saved only alongside a bounty
            // entry.
            String storedName = nameMap.getOrDefault(e.getKey(), "");
            tag.func_74778_a("Name", storedName);

            list.add(tag);
        }

        nbt.func_218657_a("Entries", list);

        ListNBT titles = new ListNBT();
        for (Map.Entry<UUID, String> e : manualTitleMap.entrySet()) {
            CompoundNBT tag = new CompoundNBT();
            tag.func_186854_a("UUID", e.getKey());
            tag.func_74778_a("Title", e.getValue());
            titles.add(tag);
        }
        nbt.func_218657_a("ManualTitles", titles);
        func_76185_a();
        return nbt;
    }

}
