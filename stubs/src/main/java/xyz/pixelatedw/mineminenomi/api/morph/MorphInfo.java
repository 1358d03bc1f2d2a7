// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.morph;

import java.util.Collections;
import java.util.Map;

import net.minecraft.entity.EntitySize;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

/**
 * A morph (transformation) an entity can be in: its form name, display name, model, the renderer
 * that draws it, and the sizes it gives its user by pose (none: the user keeps its own).
 */
public abstract class MorphInfo extends net.minecraftforge.registries.ForgeRegistryEntry<MorphInfo> {

    @OnlyIn(Dist.CLIENT)
    public abstract IRenderFactory getRendererFactory(LivingEntity entity);

    public abstract String getForm();

    public abstract String getDisplayName();

    @SuppressWarnings("rawtypes")
    public abstract MorphModel getModel();

    public Map<Pose, EntitySize> getSizes() {
        return Collections.emptyMap();
    }
}
