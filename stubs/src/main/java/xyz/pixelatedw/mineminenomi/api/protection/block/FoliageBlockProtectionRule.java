// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.protection.block;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/** Approves air and blocks whose material can be replaced (grass, flowers, leaves and the like). */
public class FoliageBlockProtectionRule extends BlockProtectionRule {
    public static final FoliageBlockProtectionRule INSTANCE = new FoliageBlockProtectionRule();

    @Override
    public boolean isApproved(BlockState state) {
        return state.func_185904_a() == Material.field_151579_a || state.func_185904_a().func_76222_j();
    }
}
