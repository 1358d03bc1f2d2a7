// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.morph;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

/** The model of a morph (zoan form): a biped whose parts a morph may replace. */
public class MorphModel<T extends LivingEntity> extends BipedModel<T> {
    public MorphModel(float modelSize) {
        super(modelSize);
    }
}
