/*
 * Keeps ProtectedArea block restoration across saves. Each queued position gets a PersistedBlock
 * (state, tile NBT, world time), held in a map keyed like restoreBlocks. save writes that map
 * under "persistedRestores", and load rebuilds it. The first restoreBlocks call after a load puts
 * the saved blocks back and adds snapshot entries for positions restoreBlocks lacks. zaza$injected
 * holds the order: load clears it, that first restoreBlocks call sets it, and save only prunes
 * entries once it is set.
 */
package net.fensania.zazaaddon.mixins;

import java.util.HashMap;
import java.util.Map;

import net.fensania.zazaaddon.util.PersistedBlock;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.wypi.BlockPlacingHelper;

@Mixin(value = ProtectedArea.class, remap = false)
public abstract class MixinProtectedArea_PersistRestoration {

    @Shadow
    private Map<BlockPlacingHelper.DistanceBlockPos, ProtectedArea.RestorationEntry> restoreBlocks;

    /**
     * Shares the DistanceBlockPos key type with restoreBlocks so the two maps can be compared and
     * pruned by key.
     */
    private final Map<BlockPlacingHelper.DistanceBlockPos, PersistedBlock> persisted = new HashMap<>();

    /**
     * Stays false until restoreBlocks has merged the loaded entries; load sets it back to false.
     */
    private boolean zaza$injected = false;

    @Inject(
            method = "queueForRestoration",
            at = @At("TAIL")
    )
    private void zaza$capture(World world, BlockPos pos, CallbackInfo ci) {

        // Runs after queueForRestoration, so it records whatever block is at pos then; a second
        // capture at the same position replaces the first.
        persisted.put(
                new BlockPlacingHelper.DistanceBlockPos(
                        pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()
                ),
                new PersistedBlock(
                        pos,
                        world.func_180495_p(pos),
                        world.func_175625_s(pos) != null ?
                                world.func_175625_s(pos).func_189515_b(new CompoundNBT()) : null,
                        world.func_82737_E()
                )
        );

        // Mark the area data dirty so the captured block gets saved
        ProtectedAreasData data = ProtectedAreasData.get(world);
        if (data != null) {
            data.func_76185_a();
        }
    }

    @Inject(method = "save", at = @At("RETURN"))
    private void zaza$save(CallbackInfoReturnable<CompoundNBT> cir) {
        CompoundNBT root = cir.getReturnValue();

        CompoundNBT tag = new CompoundNBT();
        int i = 0;

        if (zaza$injected) {
            // Before injection, restoreBlocks lacks the loaded positions, so pruning then would
            // drop every saved entry; afterwards, it drops entries restoreBlocks no longer holds.
            persisted.keySet().retainAll(restoreBlocks.keySet());
        }

        for (PersistedBlock b : persisted.values()) {
            // Keys run b0, b1, ...; load iterates every key and ignores the names.
            tag.func_218657_a("b" + i++, b.save());
        }

        root.func_218657_a("persistedRestores", tag);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void zaza$load(CompoundNBT nbt, CallbackInfo ci) {
        // Clearing first keeps entries from an earlier state out of the loaded set.
        persisted.clear();
        zaza$injected = false;

        // A tag saved without this key leaves the map empty, so restoreBlocks returns early.
        if (!nbt.func_74764_b("persistedRestores")) return;

        CompoundNBT tag = nbt.func_74775_l("persistedRestores");

        for (String key : tag.func_150296_c()) {
            PersistedBlock b = PersistedBlock.load(tag.func_74775_l(key));

            BlockPlacingHelper.DistanceBlockPos dpos =
                    new BlockPlacingHelper.DistanceBlockPos(
                            b.pos.func_177958_n(), b.pos.func_177956_o(), b.pos.func_177952_p()
                    );

            persisted.put(dpos, b);
        }
    }

    @Inject(method = "restoreBlocks", at = @At("HEAD"))
    private void zaza$injectOnce(World world, CallbackInfo ci) {

        // With an empty map the flag stays false, so save keeps skipping the prune.
        if (zaza$injected || persisted.isEmpty()) return;

        for (PersistedBlock b : persisted.values()) {

            BlockPlacingHelper.DistanceBlockPos dpos =
                    new BlockPlacingHelper.DistanceBlockPos(
                            b.pos.func_177958_n(), b.pos.func_177956_o(), b.pos.func_177952_p()
                    );

            // Entries already in restoreBlocks are left as they are, so the saved block is neither
            // written back nor re-snapshotted.
            if (restoreBlocks.containsKey(dpos)) continue;

            // The world at b.pos still holds the damaged block, so the saved state and tile data
            // are put back first, and the snapshot is taken of them.
            b.restore(world);
            BlockSnapshot snapshot = BlockSnapshot.create(
                    world.func_234923_W_(),
                    world,
                    b.pos,
                    2
            );

            // The entry keeps the capture-time timestamp, not the time of this call.
            restoreBlocks.put(dpos,
                    new ProtectedArea.RestorationEntry(b.timestamp, snapshot));
        }

        // Added in a single pass, so later restoreBlocks calls do not add these entries
        // again.
        zaza$injected = true;
    }
}
