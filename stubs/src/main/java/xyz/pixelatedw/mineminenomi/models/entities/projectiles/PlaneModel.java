// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models.entities.projectiles;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.models.BoxModel;

/** The base mod's model of a flat square: one part, not posed. */
public class PlaneModel<T extends Entity> extends BoxModel<T> {

    public PlaneModel() {
        super(-8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F);
    }
}
