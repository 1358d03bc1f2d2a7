/*
 * Rewrites the arguments of every pushStaticAttribute call made while a TontattaPassiveAbility is
 * constructed. Two separate handlers act on the same call. One swaps the attribute argument and
 * the other swaps the modifier argument. Each checks only its own argument, so a MINI call whose
 * modifier has another name gets SIZE with its original modifier.
 */
package net.fensania.zazaaddon.mixins;

import java.util.UUID;

import net.MrMagicalCart.cartaddon.abilities.tontatta.TontattaPassiveAbility;
import net.MrMagicalCart.cartaddon.init.CartAttributes;
import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * With remap = false, the target class, method and descriptor strings are used exactly as written,
 * without mapping. That is why the name check below calls func_111166_b directly.
 */
@Mixin(value = TontattaPassiveAbility.class, remap = false)
public abstract class ReplaceTontattaSizeAttributeMixin
{


    // Size modifier applied in place of the original Tontatta one
    private static final AttributeModifier ZAZA_TONTATTA_SIZE =
            new AttributeModifier(
                    UUID.fromString("a0a6eaa1-bab2-4907-9f9b-46db1aa9f7a2"),
                    "ZaZa Tontatta Size Override",
                    -.65,
                    AttributeModifier.Operation.ADDITION
            );
    // Replace MINI attribute
    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/MrMagicalCart/cartaddon/abilities/tontatta/TontattaPassiveAbility;pushStaticAttribute(Lnet/minecraft/entity/ai/attributes/Attribute;Lnet/minecraft/entity/ai/attributes/AttributeModifier;)V"
            ),
            index = 0
    )
    private Attribute zaza$swapMiniAttributeToSize(Attribute original)
    {
        // This is a reference comparison, so only the exact MINI instance is replaced.
        if (original == CartAttributes.MINI)
        {
            System.out.println("[ZaZaAddon] Replacing Tontatta MINI attribute with SIZE");
            return ZazaEntityAttributes.SIZE;
        }
        return original;
    }


    // Replace modifier object
    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/MrMagicalCart/cartaddon/abilities/tontatta/TontattaPassiveAbility;pushStaticAttribute(Lnet/minecraft/entity/ai/attributes/Attribute;Lnet/minecraft/entity/ai/attributes/AttributeModifier;)V"
            ),
            index = 1
    )
    private AttributeModifier zaza$swapSizeModifier(AttributeModifier original)
    {
        // match the original modifier by its name
        if (original.func_111166_b().equals("Tontatta Size Bonus"))
        {
            System.out.println("[ZaZaAddon] Replacing Tontatta Size Modifier");
            // One static instance with a fixed UUID is shared by every constructed ability. With
            // ADDITION, a base of 1.0 would become 0.35.
            return ZAZA_TONTATTA_SIZE;
        }

        // Modifiers with any other name pass through unchanged.
        return original;
    }
}
