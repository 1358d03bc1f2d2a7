/*
 * Keeps a saved set of resource ids in the main world's data. add and remove mark the data dirty,
 * so the set is written back as a string list under "Banned". isBanned is a plain membership test
 * on that set.
 */
package net.fensania.zazaaddon.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class EnchantBlacklistData extends WorldSavedData {
    public static final String ID = "zaza_enchant_blacklist";
    private final Set<ResourceLocation> banned = new HashSet<>();

    public EnchantBlacklistData() { super(ID); }

    @Override public void func_76184_a(CompoundNBT nbt) {
        banned.clear();
        // Tag type 8 is the NBT string type, and a list stored with any other element type comes
        // back empty.
        ListNBT list = nbt.func_150295_c("Banned", 8);
        for (int i = 0; i < list.size(); i++) banned.add(new ResourceLocation(list.func_150307_f(i)));
    }

    @Override public CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT list = new ListNBT();
        // The set is a HashSet, so the order of the saved list is not fixed.
        for (ResourceLocation rl : banned) list.add(StringNBT.func_229705_a_(rl.toString()));
        nbt.func_218657_a("Banned", list);
        return nbt;
    }

    public boolean isBanned(ResourceLocation id) { return banned.contains(id); }
    /**
     * This marks the data dirty even when the id was already present.
     */
    public void add(ResourceLocation id) { banned.add(id); func_76185_a(); }
    public void remove(ResourceLocation id) { banned.remove(id); func_76185_a(); }
    /**
     * Returns the live set, so changes made through it skip the dirty mark and may not be saved.
     */
    public Set<ResourceLocation> getAll() { return banned; }

    public static EnchantBlacklistData get() {
        // Returns null when no server is running or it has no main world, so callers must check
        // the result.
        if (ServerLifecycleHooks.getCurrentServer() == null) return null;
        ServerWorld w = ServerLifecycleHooks.getCurrentServer().func_241755_D_();
        if (w == null) return null;
        return w.func_217481_x().func_215752_a(EnchantBlacklistData::new, ID);
    }
}
