package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.items.weapons.ModSwordItem;

/**
 * Item model properties. Swords get "zazaaddon:sheathed", which reads 1 while the stack's
 * "Sheathed" tag (toggled by SheathToggleEvents on any ModSwordItem) is set; shields get
 * "blocking", which reads 1 while the holder is blocking with that very stack.
 */
@OnlyIn(Dist.CLIENT)
public class ZazaItemModelProps {
    public static final ResourceLocation SHEATHED = new ResourceLocation("zazaaddon", "sheathed");
    public static final ResourceLocation BLOCKING = new ResourceLocation("blocking");

    /**
     * This mod's own items only; the base mod's swords are done by overrideExternalSwords.
     */
    public static void register() {
        for (Item item : ForgeRegistries.ITEMS) {
            if (!isOwn(item)) continue;
            if (item instanceof ModSwordItem) {
                addSheathed(item);
            } else if (item instanceof ModShieldItem) {
                ItemModelsProperties.func_239418_a_(item, BLOCKING, (stack, world, entity) ->
                        entity != null && entity.func_184585_cz()
                                && (entity.func_184614_ca() == stack || entity.func_184592_cb() == stack) ? 1.0F : 0.0F);
            }
        }
    }

    /**
     * Swords registered by other mods can be sheathed too, so they get the same property.
     */
    public static void overrideExternalSwords() {
        for (Item item : ForgeRegistries.ITEMS) {
            if (!isOwn(item) && item instanceof ModSwordItem) {
                addSheathed(item);
            }
        }
    }

    private static void addSheathed(Item item) {
        ItemModelsProperties.func_239418_a_(item, SHEATHED, (stack, world, entity) -> isSheathed(stack) ? 1.0F : 0.0F);
    }

    private static boolean isSheathed(ItemStack stack) {
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n("Sheathed");
    }

    private static boolean isOwn(Item item) {
        return item.getRegistryName() != null && "zazaaddon".equals(item.getRegistryName().func_110624_b());
    }
}
