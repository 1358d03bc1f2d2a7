// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.wypi.BlockPlacingHelper;

/**
 * A box of the world protected from abilities: listed abilities are not allowed in it, and blocks
 * abilities change in it are queued to be put back.
 */
public class ProtectedArea {
    private final BlockPos min;
    private final BlockPos max;
    private final Set<AbilityCore<?>> bannedAbilities = new HashSet<>();
    private final Map<BlockPlacingHelper.DistanceBlockPos, RestorationEntry> restoreBlocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> restoreStates = new LinkedHashMap<>();

    public ProtectedArea(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInside(int x, int y, int z) {
        return x >= this.min.func_177958_n() && x <= this.max.func_177958_n()
                && y >= this.min.func_177956_o() && y <= this.max.func_177956_o()
                && z >= this.min.func_177952_p() && z <= this.max.func_177952_p();
    }

    /** False for an ability banned here (a null ability is allowed). */
    public boolean canUseAbility(@Nullable AbilityCore<?> core) {
        return core == null || !this.bannedAbilities.contains(core);
    }

    /** Remembers the block at pos (once) so it can be put back. */
    public void queueForRestoration(World world, BlockPos pos) {
        BlockPlacingHelper.DistanceBlockPos key = new BlockPlacingHelper.DistanceBlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        if (!this.restoreBlocks.containsKey(key)) {
            this.restoreBlocks.put(key, new RestorationEntry(world.func_82737_E(), BlockSnapshot.create(world.func_234923_W_(), world, key, 2)));
            this.restoreStates.put(key, world.func_180495_p(key));
        }
    }

    /** Puts back every queued block (as it was when queued). */
    public void restoreBlocks(World world) {
        for (BlockPlacingHelper.DistanceBlockPos pos : this.restoreBlocks.keySet()) {
            BlockState state = this.restoreStates.get(pos);
            if (state != null) {
                world.func_180501_a(pos, state, 2);
            }
        }
        this.restoreBlocks.clear();
        this.restoreStates.clear();
    }

    public CompoundNBT save() {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_74772_a("min", this.min.func_218275_a());
        nbt.func_74772_a("max", this.max.func_218275_a());
        return nbt;
    }

    public void load(CompoundNBT nbt) {
    }

    public static class RestorationEntry {
        private final long timestamp;
        private final BlockSnapshot snapshot;

        public RestorationEntry(long timestamp, BlockSnapshot snapshot) {
            this.timestamp = timestamp;
            this.snapshot = snapshot;
        }

    }
}
