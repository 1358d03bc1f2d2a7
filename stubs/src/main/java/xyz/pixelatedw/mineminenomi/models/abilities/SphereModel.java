// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models.abilities;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.models.BoxModel;

/** The base mod's model of a sphere (drawn as a box): one part, not posed. */
public class SphereModel<T extends Entity> extends BoxModel<T> {

    public SphereModel() {
        super(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F);
    }
}
