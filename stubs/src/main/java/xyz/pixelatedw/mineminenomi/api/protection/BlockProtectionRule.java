// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.protection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.BlockState;

/** Which blocks an ability may replace: a rule approves a block state; a built rule approves what any of its parts approves. */
public class BlockProtectionRule {
    private final List<BlockProtectionRule> parts = new ArrayList<>();

    public BlockProtectionRule() {
    }

    private BlockProtectionRule(List<BlockProtectionRule> parts) {
        this.parts.addAll(parts);
    }

    public boolean isApproved(BlockState state) {
        for (BlockProtectionRule rule : this.parts) {
            if (rule.isApproved(state)) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final List<BlockProtectionRule> parts = new ArrayList<>();

        public Builder(BlockProtectionRule... rules) {
            this.parts.addAll(Arrays.asList(rules));
        }

        public Builder add(BlockProtectionRule rule) {
            this.parts.add(rule);
            return this;
        }

        public BlockProtectionRule build() {
            return new BlockProtectionRule(this.parts);
        }
    }
}
