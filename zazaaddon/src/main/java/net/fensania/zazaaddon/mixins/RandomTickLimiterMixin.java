/*
 * Cancels most calls to ServerWorld.tickChunk when randomTickSpeed is positive. nextInt(4) yields
 * 0 to 3, so about one call in four runs. Cancelling at HEAD skips the whole tickChunk body, not
 * only its random ticks.
 */
package net.fensania.zazaaddon.mixins;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerWorld.class)
public class RandomTickLimiterMixin {

    private static final int RANDOM_TICK_THROTTLE = 4;

    @Inject(method = "tickChunk", at = @At("HEAD"), cancellable = true)
    private void zaza$limitRandomTicks(Chunk chunk, int randomTickSpeed, CallbackInfo ci) {
        if (randomTickSpeed <= 0) return;

        if (ThreadLocalRandom.current().nextInt(RANDOM_TICK_THROTTLE) != 0) {
            ci.cancel();
        }
    }
}
