// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;

/** Bits of broken blocks flying up (nothing is drawn here). */
public class BreakingBlocksParticleEffect extends ParticleEffect<BreakingBlocksParticleEffect.Details> {

    public static class Details {
        private final int amount;
        private List<BlockPos> positions = new ArrayList<>();

        public Details(int amount) {
            this.amount = amount;
        }

        public int getAmount() {
            return this.amount;
        }

        /** The broken blocks the bits fly from; replaced on each call. */
        public void setPositions(List<BlockPos> positions) {
            this.positions = new ArrayList<>(positions);
        }

    }
}
