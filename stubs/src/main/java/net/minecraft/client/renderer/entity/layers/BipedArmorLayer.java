// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

public class BipedArmorLayer<T extends LivingEntity, M extends BipedModel<T>, A extends BipedModel<T>> extends LayerRenderer<T, M> {
}
