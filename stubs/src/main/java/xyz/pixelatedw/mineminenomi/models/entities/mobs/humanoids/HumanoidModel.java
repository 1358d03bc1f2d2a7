// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.models.entities.mobs.humanoids;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

/** The base mod's plain humanoid model (a biped on a 64 x 64 texture). */
public class HumanoidModel<T extends LivingEntity> extends BipedModel<T> {
    public HumanoidModel() {
        super(0.0F, 0.0F, 64, 64);
    }
}
