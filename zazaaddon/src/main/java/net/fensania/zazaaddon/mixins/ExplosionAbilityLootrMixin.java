/*
 * Filters Lootr containers out of ExplosionAbility's block handling. Before each List.addAll call
 * in doExplosion, positions whose tile entity implements Lootr's tile interface, or whose block is
 * in Lootr's container set, are removed from affectedBlockPositions. Before the onBlockExploded
 * call, the rest of doExplosion is cancelled if any listed position still counts as Lootr. isLootr
 * resolves Lootr's classes by name on each call and answers false on any failure, so without Lootr
 * nothing is removed or cancelled.
 */
package net.fensania.zazaaddon.mixins;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;

// Keeps ExplosionAbility from destroying Lootr containers; Lootr is looked up by reflection.

@Mixin(value = ExplosionAbility.class, remap = false)
public abstract class ExplosionAbilityLootrMixin {

    @Shadow private World world;
    @Shadow private List<BlockPos> affectedBlockPositions;

    @Inject(method = "doExplosion", at = @At(value = "INVOKE",
            target = "Ljava/util/List;addAll(Ljava/util/Collection;)Z"))
    private void zaza$stripLootrBlocks(CallbackInfo ci) {
        Iterator<BlockPos> it = this.affectedBlockPositions.iterator();
        while (it.hasNext()) {
            BlockPos pos = it.next();
            // Removing through the iterator avoids a ConcurrentModificationException that
            // List.remove would raise during the loop.
            if (isLootr(pos)) it.remove();
        }
    }

    @Inject(method = "doExplosion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/block/BlockState;onBlockExploded(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/world/Explosion;)V"),
            cancellable = true)
    private void zaza$cancelLootrBlockExplosion(CallbackInfo ci) {
        for (BlockPos pos : this.affectedBlockPositions) {
            // Cancelling here stops the whole remaining doExplosion body, so no position in the
            // list gets its block handling, not only the Lootr one.
            if (isLootr(pos)) { ci.cancel(); return; }
        }
    }

    private boolean isLootr(BlockPos pos) {
        try {
            TileEntity te = world.func_175625_s(pos);
            // If Lootr is absent, the lookup throws and the catch returns false before the
            // container set check runs.
            Class<?> lootTile = Class.forName("noobanidus.mods.lootr.api.tile.ILootTile");
            if (te != null && lootTile.isInstance(te)) return true;

            Class<?> modBlocks = Class.forName("noobanidus.mods.lootr.init.ModBlocks");
            Field f = modBlocks.getField("LOOT_CONTAINERS");
            // The field is static, so get is passed null; if it holds something other than a Set,
            // the method falls through to false.
            Object o = f.get(null);
            if (o instanceof Set) {
                BlockState state = world.func_180495_p(pos);
                return ((Set<?>) o).contains(state.func_177230_c());
            }
        } catch (Throwable ignored) {}
        return false;
    }
}
