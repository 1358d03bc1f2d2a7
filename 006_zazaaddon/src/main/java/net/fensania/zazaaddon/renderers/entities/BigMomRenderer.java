/*
 * Draws the boss entity on the client with BigMomModel and one fixed texture. The nested factory
 * builds a renderer from the entity renderer manager it is handed.
 */
package net.fensania.zazaaddon.renderers.entities;

import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.models.entities.BigMomModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

@OnlyIn(Dist.CLIENT)
public class BigMomRenderer extends HumanoidRenderer2<BigMomBossEntity, BipedModel<BigMomBossEntity>> {

	private static final ResourceLocation BIGMOM_TEX = new ResourceLocation("zazaaddon", "textures/models/bigmom.png");

	public BigMomRenderer(EntityRendererManager manager) {
		// Hands the parent the custom model, a three-value float array and the string key
		// "bigmom". BlackBeardRenderer passes the same array.
		super(manager, new BigMomModel(), new float[]{1.3F, 1.1F, 1.3F}, "bigmom");
	}

	@Override
	public ResourceLocation func_110775_a(BigMomBossEntity entity) {
		// Every entity of this type gets the same texture, whatever its state.
		return BIGMOM_TEX;
	}

	public static class Factory implements IRenderFactory<BigMomBossEntity> {
		@Override
		public EntityRenderer<? super BigMomBossEntity> createRenderFor(EntityRendererManager manager) {
			return new BigMomRenderer(manager);
		}
	}
}
