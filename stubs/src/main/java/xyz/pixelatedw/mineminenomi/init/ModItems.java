// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The base mod's items this mod gives or drops. */
public class ModItems {
    public static final RegistryObject<Item> SAKE_BOTTLE = item("sake_bottle", 16);
    public static final RegistryObject<Item> TIER_1_BOX = item("tier_1_box", 64);
    public static final RegistryObject<Item> TIER_2_BOX = item("tier_2_box", 64);
    public static final RegistryObject<Item> TIER_3_BOX = item("tier_3_box", 64);
    /** Sea King meat, cooked: a food eaten in 32 ticks of use (the mod puts a cooldown on it). */
    public static final RegistryObject<Item> COOKED_SEA_KING_MEAT = ModRegistration.register(ForgeRegistries.ITEMS, "cooked_sea_king_meat", new Food(new Item.Properties().food()));

    /** A food: a right-click starts eating, and a finished use eats one. */
    private static final class Food extends Item {
        Food(Item.Properties props) { super(props); }
        @Override public net.minecraft.util.ActionResult<net.minecraft.item.ItemStack> func_77659_a(net.minecraft.world.World world, net.minecraft.entity.player.PlayerEntity player, net.minecraft.util.Hand hand) {
            player.func_184598_c(hand);
            return net.minecraft.util.ActionResult.func_226249_b_(player.func_184586_b(hand));
        }
        @Override public int getUseDuration(net.minecraft.item.ItemStack stack) { return 32; }
        @Override public net.minecraft.item.ItemStack func_77654_b(net.minecraft.item.ItemStack stack, net.minecraft.world.World world, net.minecraft.entity.LivingEntity entity) {
            stack.func_190918_g(1);
            return stack;
        }
    }

    private static RegistryObject<Item> item(String id, int maxStack) {
        return ModRegistration.register(ForgeRegistries.ITEMS, id, new Item(new Item.Properties().func_200917_a(maxStack)));
    }
}
