// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The base mod's blocks this mod places (ability blocks that cannot be mined). */
public class ModBlocks {
    public static final RegistryObject<Block> BARRIER = block("barrier");
    public static final RegistryObject<Block> DARKNESS = block("darkness");

    private static RegistryObject<Block> block(String id) {
        return ModRegistration.register(ForgeRegistries.BLOCKS, id, new Block(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F)));
    }
}
