// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** The vanilla items the mod names (and diamonds, which the example host gives); each is also put in the item registry under minecraft:<id>. */
public class Items {
    static final Map<ResourceLocation, Item> VANILLA = new LinkedHashMap<>();

    public static final Item field_190931_a = reg("air", new Item(new Item.Properties()));
    public static final Item field_151042_j = reg("iron_ingot", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));
    public static final Item field_151045_i = reg("diamond", new Item(new Item.Properties()));
    public static final Item field_151121_aF = reg("paper", new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l)));
    public static final Item field_151069_bo = reg("glass_bottle", new Item(new Item.Properties()));
    public static final Item field_151133_ar = reg("bucket", new Item(new Item.Properties().func_200917_a(16)));
    public static final Item field_221675_bZ = reg("chest", new BlockItem(net.minecraft.block.Blocks.field_150486_ae, new Item.Properties()));
    public static final Item field_151068_bn = reg("potion", new Item(new Item.Properties().func_200917_a(1)));
    public static final Item field_185155_bH = reg("splash_potion", new Item(new Item.Properties().func_200917_a(1)));
    public static final Item field_185156_bI = reg("lingering_potion", new Item(new Item.Properties().func_200917_a(1)));
    public static final Item field_151161_ac = reg("diamond_helmet", new Item(new Item.Properties().func_200918_c(363)));
    public static final Item field_151163_ad = reg("diamond_chestplate", new Item(new Item.Properties().func_200918_c(528)));
    public static final Item field_151175_af = reg("diamond_boots", new Item(new Item.Properties().func_200918_c(429)));
    public static final Item field_234764_lt_ = reg("netherite_chestplate", new Item(new Item.Properties().func_200918_c(592).func_234689_a_()));
    public static final Item field_234765_lu_ = reg("netherite_leggings", new Item(new Item.Properties().func_200918_c(555).func_234689_a_()));
    public static final Item field_234766_lv_ = reg("netherite_boots", new Item(new Item.Properties().func_200918_c(481).func_234689_a_()));

    private static Item reg(String id, Item item) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        item.setRegistryName(rl);
        VANILLA.put(rl, item);
        net.minecraft.util.text.TranslationTextComponent.nameFromId(item.func_77658_a(), id);
        try {
            if (!net.minecraftforge.registries.ForgeRegistries.ITEMS.containsKey(rl)) net.minecraftforge.registries.ForgeRegistries.ITEMS.register(item);
        } catch (RuntimeException ignored) {
            // the registry may refuse late entries; ItemStack.read still finds vanilla items here
        }
        return item;
    }

    /** The item with this id: a registered one, else a vanilla one, else air. */
    public static Item byId(ResourceLocation id) {
        Item i = null;
        try { i = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(id); } catch (RuntimeException ignored) {}
        if (i == null) i = VANILLA.get(id);
        return i == null ? field_190931_a : i;
    }
}
