// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.wypi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.math.BlockPos;

/**
 * A list of block positions to place, each with a weight (e.g. its squared distance from the
 * user). getBlockList hands out the positions lightest first; what is removed from that set
 * leaves the list.
 */
public class BlockPlacingHelper {
    private final Map<BlockPos, Integer> weights = new LinkedHashMap<>();
    private Set<BlockPos> handedOut = new LinkedHashSet<>();
    private final Set<BlockPos> handedOutSnapshot = new HashSet<>();

    public void clearList() {
        this.weights.clear();
        this.handedOut = new LinkedHashSet<>();
        this.handedOutSnapshot.clear();
    }

    /** Adds a copy of the position (a mutable one may change afterwards); the lighter weight wins. */
    public void addBlockPos(BlockPos pos, int weight) {
        BlockPos key = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        this.handedOutSnapshot.remove(key);
        Integer old = this.weights.get(key);
        if (old == null || weight < old) {
            this.weights.put(key, weight);
        }
    }

    /**
     * The positions still listed, lightest first. Positions removed from the set handed out by the
     * previous call have left the list.
     */
    public Set<BlockPos> getBlockList() {
        for (BlockPos p : this.handedOutSnapshot) {
            if (!this.handedOut.contains(p)) {
                this.weights.remove(p);
            }
        }
        List<Map.Entry<BlockPos, Integer>> entries = new ArrayList<>(this.weights.entrySet());
        entries.sort(Comparator.comparingInt(Map.Entry::getValue));
        Set<BlockPos> sorted = new LinkedHashSet<>();
        for (Map.Entry<BlockPos, Integer> e : entries) {
            sorted.add(e.getKey());
        }
        this.handedOut = sorted;
        this.handedOutSnapshot.clear();
        this.handedOutSnapshot.addAll(sorted);
        return sorted;
    }

    /** A block position that also carries its distance (weight); equal to any position at the same place. */
    public static class DistanceBlockPos extends BlockPos {
        private final int distance;

        public DistanceBlockPos(int x, int y, int z) {
            this(x, y, z, 0);
        }

        public DistanceBlockPos(int x, int y, int z, int distance) {
            super(x, y, z);
            this.distance = distance;
        }

        public int getDistance() {
            return this.distance;
        }
    }
}
