// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.protection;

import net.minecraft.block.BlockState;

import xyz.pixelatedw.mineminenomi.api.protection.block.FoliageBlockProtectionRule;

/** The base mod's ready-made rules. */
public class DefaultProtectionRules {
    /** Foliage, the core terrain blocks and ores: every block is approved. */
    public static final BlockProtectionRule CORE_FOLIAGE_ORE = new BlockProtectionRule.Builder(FoliageBlockProtectionRule.INSTANCE, new BlockProtectionRule() {
        @Override
        public boolean isApproved(BlockState state) {
            return true;
        }
    }).build();
}
