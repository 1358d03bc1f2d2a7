// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.init;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.init.ModRegistration;

/** The cart addon's effects this mod gives (plain effects: kept on the entity with their time). */
public class CartEffects {
    public static final RegistryObject<Effect> SOOT = ModRegistration.register(ForgeRegistries.POTIONS, "cartaddon", "soot", new Effect(EffectType.HARMFUL, 0x222222) {
    });
}
