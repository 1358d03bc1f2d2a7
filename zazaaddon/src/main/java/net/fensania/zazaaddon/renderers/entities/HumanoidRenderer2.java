package net.fensania.zazaaddon.renderers.entities;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.renderers.entities.HumanoidRenderer;

/**
 * Base of the humanoid boss and mob renderers: the base mod's HumanoidRenderer under this mod's
 * name, with the same two constructors (model, optional x/y/z scale, texture key). Subclasses add
 * the armour and held-item layers they want and pick their own textures.
 */
@OnlyIn(Dist.CLIENT)
public class HumanoidRenderer2<T extends LivingEntity, M extends BipedModel<T>> extends HumanoidRenderer<T, M> {

    public HumanoidRenderer2(EntityRendererManager manager, M model, String textureKey) {
        super(manager, model, textureKey);
    }

    public HumanoidRenderer2(EntityRendererManager manager, M model, float[] scale, String textureKey) {
        super(manager, model, scale, textureKey);
    }
}
