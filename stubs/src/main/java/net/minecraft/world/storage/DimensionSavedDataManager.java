// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;

/**
 * A world's saved data by name, kept in memory. func_215754_a (save) writes each dirty entry to its stored
 * compound; a data object made later for a name with a stored compound is read from it.
 */
public class DimensionSavedDataManager {
    private final Map<String, WorldSavedData> savedDatum = new HashMap<>();
    private final Map<String, CompoundNBT> stored = new HashMap<>();

    /** The data under name, made with the supplier (and read from the stored compound) when not loaded yet. */
    public synchronized <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name) {
        T t = func_215753_b(factory, name);
        if (t == null) {
            t = factory.get();
            func_215757_a(t);
        }
        return t;
    }
    /** The loaded or stored data under name, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends WorldSavedData> T func_215753_b(Supplier<T> factory, String name) {
        WorldSavedData d = savedDatum.get(name);
        if (d == null && stored.containsKey(name)) {
            T t = factory.get();
            t.func_76184_a(stored.get(name).func_74775_l("data"));
            savedDatum.put(name, t);
            return t;
        }
        return (T) d;
    }
    public synchronized void func_215757_a(WorldSavedData data) { savedDatum.put(data.func_195925_e(), data); }

    /** Saves every dirty entry into its stored compound {data: ..., DataVersion}. */
    public synchronized void func_215754_a() {
        for (WorldSavedData d : savedDatum.values()) {
            if (!d.func_76188_b()) continue;
            CompoundNBT root = new CompoundNBT();
            root.func_218657_a("data", d.func_189551_b(new CompoundNBT()));
            root.func_74768_a("DataVersion", 2586);
            stored.put(d.func_195925_e(), root);
            d.func_76186_a(false);
        }
    }
}
