// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models.abilities;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.models.BoxModel;

/** The base mod's model of a puff of smoke around the body: one part, not posed. */
public class GomuSmokeModel<T extends Entity> extends BoxModel<T> {

    public GomuSmokeModel() {
        super(-6.0F, -4.0F, -6.0F, 12.0F, 28.0F, 12.0F);
    }
}
