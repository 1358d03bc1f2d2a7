/*
 * Forces a block limit on every ExplosionAbility. The constructor's tail turns the limit on at
 * 1000, the setter is replaced so that any value it gets also switches the limit on, and
 * doExplosion is skipped from its start once explodedBlocks has reached the limit. The counter is
 * only read here, so whatever raises explodedBlocks decides when the cutoff applies.
 */
package net.fensania.zazaaddon.mixins;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.api.abilities.ExplosionAbility;

// Enables the block limit whenever it is set, caps every explosion at 1000 blocks and stops once the cap is reached.

@Mixin(value = ExplosionAbility.class, remap = false)
public abstract class MixinExplosionAbility_BlockCap {

    @Shadow private boolean hasBlockLimit;
    @Shadow private int explodedBlocksLimit;
    @Shadow private int explodedBlocks;

    @Inject(method = "setExplodedBlocksLimit", at = @At("HEAD"), cancellable = true)
    private void zaza$fixSetter(int limit, CallbackInfo ci) {
        this.hasBlockLimit = true;
        this.explodedBlocksLimit = limit;
        // Cancelling skips the original setter body, so the flag can't be switched off through
        // this method.
        ci.cancel();
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void zaza$applyGlobalCap(CallbackInfo ci) {
        this.hasBlockLimit = true;
        // A later setExplodedBlocksLimit call replaces this value, higher or lower.
        this.explodedBlocksLimit = 1000;
    }

    @Inject(method = "doExplosion", at = @At("HEAD"), cancellable = true)
    private void zaza$stopAfterCap(CallbackInfo ci) {
        if (this.hasBlockLimit && this.explodedBlocks >= this.explodedBlocksLimit) ci.cancel();
    }
}
