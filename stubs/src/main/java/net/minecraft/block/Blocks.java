// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

/** The vanilla blocks the mod and the stand-in world use; each is also put in the block registry. */
public class Blocks {
    public static final Block field_150350_a = reg("air", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151579_a)));
    public static final Block field_201941_jj = reg("cave_air", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151579_a)));
    public static final Block field_150348_b = reg("stone", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
    public static final Block field_150357_h = reg("bedrock", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F)));
    public static final Block field_150480_ab = reg("fire", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151581_o)));
    public static final Block field_150486_ae = reg("chest", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.5F)) {
        @Override public boolean hasTileEntity(BlockState state) { return true; }
        @Override public net.minecraft.tileentity.TileEntity createTileEntity(BlockState state, net.minecraft.world.World world) { return new net.minecraft.tileentity.ChestTileEntity(); }
    });
    public static final Block field_150355_j = reg("water", new Block(AbstractBlock.Properties.func_200945_a(Material.field_151586_h).func_200943_b(100.0F)));

    private static Block reg(String id, Block b) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        b.setRegistryName(rl);
        net.minecraft.util.text.TranslationTextComponent.nameFromId(b.func_149739_a(), id);
        try {
            if (!net.minecraftforge.registries.ForgeRegistries.BLOCKS.containsKey(rl)) net.minecraftforge.registries.ForgeRegistries.BLOCKS.register(b);
        } catch (RuntimeException ignored) {
            // a registry that refuses late entries leaves the constant usable all the same
        }
        return b;
    }
}
