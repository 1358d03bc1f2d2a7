/*
 * Holds a kill count for each player UUID as world saved data named DATA_NAME, and get fetches it
 * from the world's storage, built with the no-argument constructor when needed. On save the counts
 * go into a Players compound keyed by UUID strings, and on load they are read back from it.
 */
package net.fensania.zazaaddon.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldSavedData;

public class FistKillSavedData extends WorldSavedData 
{
	public static final String DATA_NAME = "zaza_fist_kills";
	private final Map<UUID, Integer> kills = new HashMap<>();

	public FistKillSavedData() {super(DATA_NAME);}

	public static FistKillSavedData get(ServerWorld world)
	{
		DimensionSavedDataManager storage = world.func_217481_x();
		return storage.func_215752_a(FistKillSavedData::new, DATA_NAME);
	}

	// ===== PUBLIC API =====
	public int getKills(UUID player) {return kills.getOrDefault(player, 0);}

	public void setKills(UUID player, int value) 
	{
		kills.put(player, value);
		func_76185_a();
	}

	// ===== NBT SAVE/LOAD =====
	@Override
	public void func_76184_a(CompoundNBT nbt) 
	{
		// Clearing first keeps counts from an earlier state out of the reloaded map.
		kills.clear();
		CompoundNBT map = nbt.func_74775_l("Players");
		for (String key : map.func_150296_c()) 
		{
			// A key that is not a valid UUID string makes UUID.fromString throw, which ends the
			// load.
			kills.put(UUID.fromString(key), map.func_74762_e(key));
		}
	}

	@Override
	public CompoundNBT func_189551_b(CompoundNBT nbt) 
	{
		CompoundNBT map = new CompoundNBT();
		for (Map.Entry<UUID, Integer> entry : kills.entrySet()) 
		{
			// Storing the string form lets the load loop parse it back with UUID.fromString.
			map.func_74768_a(entry.getKey().toString(), entry.getValue());
		}
		nbt.func_218657_a("Players", map);
		return nbt;
	}

}
