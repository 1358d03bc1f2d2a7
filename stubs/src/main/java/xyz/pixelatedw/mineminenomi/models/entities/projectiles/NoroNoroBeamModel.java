// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models.entities.projectiles;

import net.minecraft.entity.Entity;

import xyz.pixelatedw.mineminenomi.models.BoxModel;

/** The base mod's model of a long thin beam: one part, not posed. */
public class NoroNoroBeamModel<T extends Entity> extends BoxModel<T> {

    public NoroNoroBeamModel() {
        super(-1.0F, -1.0F, -16.0F, 2.0F, 2.0F, 32.0F);
    }
}
