/*
 * After each NetworkManager tick, flushes the channel when it is open and active but reports
 * itself as not writable. Nothing happens unless func_150724_d returns true, and any exception
 * from the flush is swallowed so the tick still completes.
 */
package net.fensania.zazaaddon.mixins;

import net.minecraft.network.NetworkManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NetworkManager.class)
public class NetworkManagerFlushMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void zaza$safeFlush(CallbackInfo ci) {
        NetworkManager self = (NetworkManager)(Object)this;
        if (!self.func_150724_d()) return;

        if (self.channel() == null || !self.channel().isOpen() || !self.channel().isActive()) return;

        if (!self.channel().isWritable()) {
            try {
                self.channel().flush();
            } catch (Throwable ignored) {}
        }
    }
}
