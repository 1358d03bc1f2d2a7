// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.protection.block;

import net.minecraft.block.BlockState;
import net.minecraft.block.material.Material;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/** Approves air. */
public class AirBlockProtectionRule extends BlockProtectionRule {
    public static final AirBlockProtectionRule INSTANCE = new AirBlockProtectionRule();

    @Override
    public boolean isApproved(BlockState state) {
        return state.func_185904_a() == Material.field_151579_a;
    }
}
