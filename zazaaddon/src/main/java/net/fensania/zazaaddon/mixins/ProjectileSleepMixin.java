/*
 * Before the server world ticks a non-passenger projectile, skips that tick when func_217362_a
 * with the 256.0 argument finds no player, or when func_70068_e to the player it found exceeds
 * 10000.0. Every other entity type ticks normally.
 */
package net.fensania.zazaaddon.mixins;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerWorld.class)
public class ProjectileSleepMixin {

    @Inject(method = "tickNonPassenger", at = @At("HEAD"), cancellable = true)
    private void zaza$projectileTick(Entity entity, CallbackInfo ci) {
        if (!(entity instanceof ProjectileEntity)) return;

        PlayerEntity nearest = entity.field_70170_p.func_217362_a(entity, 256.0);
        if (nearest == null) {
            ci.cancel();
            return;
        }

        double dist = entity.func_70068_e(nearest);
        if (dist > 10000.0) ci.cancel();
    }
}
