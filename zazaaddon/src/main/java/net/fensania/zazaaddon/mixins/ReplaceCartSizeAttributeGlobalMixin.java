/*
 * At the end of the static initializer of CartAttributes, replaces its static SIZE with
 * ZazaEntityAttributes.SIZE and logs the swap to standard output. @Mutable lets the final field be
 * reassigned. Code that reads SIZE after class initialization gets the replacement, while anything
 * that captured the old value during initialization keeps it.
 */
package net.fensania.zazaaddon.mixins;

import net.MrMagicalCart.cartaddon.init.CartAttributes;
import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.minecraft.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CartAttributes.class, remap = false)
public abstract class ReplaceCartSizeAttributeGlobalMixin {

    @Shadow @Final @Mutable
    public static Attribute SIZE;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void zaza$replaceCartSizeAttribute(CallbackInfo ci) {
        System.out.println("[ZaZaAddon] Globally replacing CartAttributes.SIZE with ZazaEntityAttributes.SIZE");
        SIZE = ZazaEntityAttributes.SIZE;
    }
}
