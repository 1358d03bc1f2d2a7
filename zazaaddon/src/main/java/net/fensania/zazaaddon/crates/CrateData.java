/*
 * Keeps a map from crate id to its list of weighted reward entries, plus an optional key template
 * stack for each crate, as world saved data. Methods that change state call func_76185_a
 * afterwards. CrateManager.get supplies the one instance per world storage under DATA_NAME, and
 * both the event handlers and roll read entries through it. func_76184_a rebuilds both maps from
 * NBT and accepts two layouts. func_189551_b always writes the "crates" and "crateKeys" compounds.
 */
package net.fensania.zazaaddon.crates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.storage.WorldSavedData;

public class CrateData extends WorldSavedData {
    public static final String DATA_NAME = "zazaaddon_crates";

    /**
     * List order gives the zero-based indexes used by removeEntry and the numbering in the sneak
     * listing of CrateEvents.
     */
    private final Map<String, List<CrateEntry>> crates = new HashMap<>();
    // Per-crate key template stack (NBT copy).
    private final Map<String, ItemStack> crateKeys = new HashMap<>();

    public CrateData() {
        super(DATA_NAME);
    }

    // ------------------ Public API ------------------
    public boolean hasCrate(String id) { return crates.containsKey(id); }

    public Set<String> getIds() { return Collections.unmodifiableSet(crates.keySet()); }

    /**
     * putIfAbsent leaves an existing crate's entries untouched, and func_76185_a is still called.
     */
    public void createCrate(String id) {
        crates.putIfAbsent(id, new ArrayList<>());
        func_76185_a();
    }

    /**
     * Removing the key template as well means a crate recreated under the same id starts with no
     * template.
     */
    public boolean deleteCrate(String id) {
        boolean res = crates.remove(id) != null;
        crateKeys.remove(id);
        if (res) func_76185_a();
        return res;
    }

    /**
     * Asking for an unknown id stores a new empty list under it, so hasCrate(id) is true
     * afterwards. The list returned is the stored one, which addEntry and roll both use.
     */
    public List<CrateEntry> getEntries(String id) {
        return crates.computeIfAbsent(id, k -> new ArrayList<>());
    }

    public void addEntry(String id, CrateEntry e) {
        getEntries(id).add(e);
        func_76185_a();
    }

    /**
     * index is zero-based. For a list of size 3, index 3 or -1 returns false and changes nothing,
     * as does an unknown id.
     */
    public boolean removeEntry(String id, int index) {
        List<CrateEntry> list = crates.get(id);
        if (list == null || index < 0 || index >= list.size()) return false;
        list.remove(index);
        func_76185_a();
        return true;
    }

    // Key template APIs
    public boolean hasKeyTemplate(String id) {
        // Returns false when no template is stored or when the stored stack reports func_190926_b.
        ItemStack st = crateKeys.get(id);
        return st != null && !st.func_190926_b();
    }

    public ItemStack getKeyTemplate(String id) {
        ItemStack st = crateKeys.get(id);
        // Hands out func_77946_l of the stored stack, not the stored object, so mintKey changes
        // the count and tag of the returned stack only.
        return st == null ? ItemStack.field_190927_a : st.func_77946_l();
    }

    public void setKeyTemplate(String id, ItemStack template) {
        // A null template, or one reporting func_190926_b, removes the template entry.
        if (template == null || template.func_190926_b()) {
            crateKeys.remove(id);
        } else {
            crateKeys.put(id, template.func_77946_l());
        }
        func_76185_a();
    }

    // ------------------ NBT ------------------
    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Both maps are cleared first, so ids missing from the new NBT do not survive a reload.
        crates.clear();
        crateKeys.clear();

        // Section 'crates'
        if (nbt.func_150297_b("crates", 10)) {
            CompoundNBT cratesTag = nbt.func_74775_l("crates");
            for (String id : cratesTag.func_150296_c()) {
                ListNBT arr = cratesTag.func_150295_c(id, 10);
                List<CrateEntry> list = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    list.add(CrateEntry.load(arr.func_150305_b(i)));
                }
                crates.put(id, list);
            }
        } else {
            // Root layout: crates stored at root by id
            for (String id : nbt.func_150296_c()) {
                if ("crateKeys".equals(id)) continue;
                ListNBT arr = nbt.func_150295_c(id, 10);
                if (arr == null || arr.isEmpty()) continue;
                List<CrateEntry> list = new ArrayList<>();
                for (int i = 0; i < arr.size(); i++) {
                    list.add(CrateEntry.load(arr.func_150305_b(i)));
                }
                crates.put(id, list);
            }
        }

        // Keys template map
        if (nbt.func_150297_b("crateKeys", 10)) {
            CompoundNBT keysTag = nbt.func_74775_l("crateKeys");
            for (String id : keysTag.func_150296_c()) {
                CompoundNBT s = keysTag.func_74775_l(id);
                ItemStack key = ItemStack.func_199557_a(s);
                if (!key.func_190926_b()) {
                    crateKeys.put(id, key);
                }
            }
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT out) {
        // Crates
        CompoundNBT cratesTag = new CompoundNBT();
        // Every crate is written, empty ones included, so empty crates survive in the section
        // layout.
        for (Map.Entry<String, List<CrateEntry>> e : crates.entrySet()) {
            ListNBT arr = new ListNBT();
            for (CrateEntry ce : e.getValue()) {
                arr.add(ce.save());
            }
            cratesTag.func_218657_a(e.getKey(), arr); // CompoundNBT.put
        }
        out.func_218657_a("crates", cratesTag);

        // Keys
        CompoundNBT keysTag = new CompoundNBT();
        for (Map.Entry<String, ItemStack> e : crateKeys.entrySet()) {
            ItemStack st = e.getValue();
            // Null or empty templates are skipped, so they are never stored.
            if (st == null || st.func_190926_b()) continue;
            CompoundNBT s = new CompoundNBT();
            st.func_77955_b(s);
            keysTag.func_218657_a(e.getKey(), s);
        }
        // "crateKeys" is written even when it is empty.
        out.func_218657_a("crateKeys", keysTag);
        return out;
    }
}
