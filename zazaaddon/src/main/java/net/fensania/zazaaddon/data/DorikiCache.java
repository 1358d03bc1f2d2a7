/*
 * Keeps each player's doriki, keyed by UUID, in a concurrent map, and reads 0.0 for players
 * without an entry.
 */
package net.fensania.zazaaddon.data;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DorikiCache 
{
	private static final ConcurrentHashMap<UUID, Double> CACHE = new ConcurrentHashMap<>();

	public static void set(UUID id, double doriki) {CACHE.put(id, doriki);}
	public static double get(UUID id) {return CACHE.getOrDefault(id, 0.0);}
	public static void remove(UUID id) {CACHE.remove(id);}
}
