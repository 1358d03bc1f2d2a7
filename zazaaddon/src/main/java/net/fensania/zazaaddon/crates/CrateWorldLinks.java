/*
 * Maps chest positions to crate ids as world saved data, keyed by the long from func_218275_a.
 * set, clear, get and has are used through CrateManager. The data is saved as a "links" list of
 * compounds with "pos" and "id".
 */
package net.fensania.zazaaddon.crates;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.WorldSavedData;

public class CrateWorldLinks extends WorldSavedData {
    public static final String DATA_NAME = "zazaaddon_crate_links";

    // Store as packed long -> crateId (String)
    private final Map<Long, String> links = new HashMap<>();

    public CrateWorldLinks() {
        super(DATA_NAME);
    }

    public void set(BlockPos pos, String crateId) {
        // A null or empty crateId removes the link, so set also serves as a clear.
        if (crateId == null || crateId.isEmpty()) {
            links.remove(pos.func_218275_a());
        } else {
            links.put(pos.func_218275_a(), crateId);
        }
        func_76185_a();
    }

    public void clear(BlockPos pos) {
        // func_76185_a is only called when a link was actually removed.
        if (links.remove(pos.func_218275_a()) != null) func_76185_a();
    }

    public String get(BlockPos pos) { return links.get(pos.func_218275_a()); }
    public boolean has(BlockPos pos) { return links.containsKey(pos.func_218275_a()); }

    // ===== NBT =====
    @Override
    public void func_76184_a(CompoundNBT nbt) {
        links.clear();
        // Entries with an empty id are skipped, so they are never restored.
        ListNBT list = nbt.func_150295_c("links", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT e = list.func_150305_b(i);
            long lp = e.func_74763_f("pos");
            String id = e.func_74779_i("id");
            if (id != null && !id.isEmpty()) {
                links.put(lp, id);
            }
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT out) {
        ListNBT list = new ListNBT();
        for (Map.Entry<Long, String> e : links.entrySet()) {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74772_a("pos", e.getKey());
            tag.func_74778_a("id", e.getValue());
            list.add(tag);
        }
        out.func_218657_a("links", list); // CompoundNBT.put
        return out;
    }
}
