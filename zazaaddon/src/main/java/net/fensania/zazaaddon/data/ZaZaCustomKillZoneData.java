/*
 * Stores kill zones as world saved data, mapping each block position to an entry that holds a
 * radius and a set of entity type ids. Saving writes one compound per zone into the Zones list.
 * The position's X, Y and Z share that compound with the entry's Radius and Entities. Loading
 * reads each compound twice, once into a key and once into an entry.
 */
package net.fensania.zazaaddon.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldSavedData;

public class ZaZaCustomKillZoneData extends WorldSavedData 
{
	public static final String NAME = "zaza_custom_kill_zone";

	// key = block position
	public final Map<BlockKey, KillZoneEntry> zones = new HashMap<>();

	public ZaZaCustomKillZoneData() {super(NAME);}

	public static ZaZaCustomKillZoneData get(ServerWorld world) 
	{
		DimensionSavedDataManager storage = world.func_217481_x();
		return storage.func_215752_a(ZaZaCustomKillZoneData::new, NAME);
	}

	@Override
	public void func_76184_a(CompoundNBT nbt) 
	{
		zones.clear();
		// Asking for type 10 gives only compound elements, and a missing Zones list reads as
		// empty, so the load ends with no zones.
		ListNBT list = nbt.func_150295_c("Zones", 10); // 10 = CompoundNBT

		for (int i = 0; i < list.size(); i++) 
		{
			CompoundNBT tag = list.func_150305_b(i);
			BlockKey key = BlockKey.fromNBT(tag);
			KillZoneEntry entry = KillZoneEntry.fromNBT(tag);
			// If two compounds hold the same position, the later one replaces the earlier entry.
			zones.put(key, entry);
		}
	}

	@Override
	public CompoundNBT func_189551_b(CompoundNBT nbt) 
	{
		ListNBT list = new ListNBT();

		for (Map.Entry<BlockKey, KillZoneEntry> e : zones.entrySet()) 
		{
			CompoundNBT tag = new CompoundNBT();
			e.getKey().toNBT(tag);
			e.getValue().toNBT(tag);
			list.add(tag);
		}

		nbt.func_218657_a("Zones", list);
		return nbt;
	}

	// ================= DATA TYPES =================

	public static class KillZoneEntry 
	{
		public int radius;
		public final Set<ResourceLocation> entityTypes = new HashSet<>();

		public static KillZoneEntry fromNBT(CompoundNBT nbt) 
		{
			KillZoneEntry e = new KillZoneEntry();
			// A missing Radius reads as 0.
			e.radius = nbt.func_74762_e("Radius");

			ListNBT list = nbt.func_150295_c("Entities", 8); // 8 = STRING
			for (int i = 0; i < list.size(); i++) 
			{
				e.entityTypes.add(new ResourceLocation(list.func_150307_f(i)));
			}
			return e;
		}

		public void toNBT(CompoundNBT nbt) 
		{
			nbt.func_74768_a("Radius", radius);
			ListNBT list = new ListNBT();
			for (ResourceLocation id : entityTypes) 
			{list.add(StringNBT.func_229705_a_(id.toString()));}
			nbt.func_218657_a("Entities", list);
		}
	}

	public static class BlockKey 
	{
		public final int x, y, z;

		public BlockKey(int x, int y, int z) 
		{
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public static BlockKey fromNBT(CompoundNBT nbt) 
		{return new BlockKey(nbt.func_74762_e("X"), nbt.func_74762_e("Y"), nbt.func_74762_e("Z"));}

		public void toNBT(CompoundNBT nbt) 
		{
			nbt.func_74768_a("X", x);
			nbt.func_74768_a("Y", y);
			nbt.func_74768_a("Z", z);
		}

		/**
		 * Weights the coordinates as a base-31 polynomial, so (1, 2, 3) gives 961 + 62 + 3 = 1026.
		 * Equal keys get equal hashes, which HashMap lookups in zones need.
		 */
		@Override public int hashCode() {return x * 31 * 31 + y * 31 + z;}
		@Override public boolean equals(Object o) 
		{
			if (!(o instanceof BlockKey)) return false;
			BlockKey b = (BlockKey) o;
			return b.x == x && b.y == y && b.z == z;
		}
	}
}
