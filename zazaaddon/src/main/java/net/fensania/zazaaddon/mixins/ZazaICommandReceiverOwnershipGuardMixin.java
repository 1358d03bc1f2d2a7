/*
 * Swaps the ownership call inside ModEntityPredicates' isTamedBy lambda for a null-tolerant
 * version. The predicate then yields false instead of throwing when the receiver or tamer is null,
 * or when the receiver's own check throws a NullPointerException.
 */
package net.fensania.zazaaddon.mixins;

import net.minecraft.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.pixelatedw.mineminenomi.api.entities.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

@Mixin(ModEntityPredicates.class)
public class ZazaICommandReceiverOwnershipGuardMixin {

    // Null-safe ownership check: a missing receiver or tamer, or an NPE inside the
    // check, counts as "not tamed by".
    @Redirect(
            method = "lambda$isTamedBy$7",
            at = @At(value = "INVOKE",
                     target = "Lxyz/pixelatedw/mineminenomi/api/entities/ICommandReceiver;canReceiveCommandFrom(Lnet/minecraft/entity/LivingEntity;)Z",
                     remap = false))
    private static boolean zaza$guardOwnershipCheck(ICommandReceiver receiver, LivingEntity tamer) {
        // A null tamer is rejected here even if the receiver would otherwise accept it.
        if (receiver == null || tamer == null) {
            return false;
        }
        try {
            return receiver.canReceiveCommandFrom(tamer);
        } catch (NullPointerException ignored) {
            return false;
        }
    }
}
