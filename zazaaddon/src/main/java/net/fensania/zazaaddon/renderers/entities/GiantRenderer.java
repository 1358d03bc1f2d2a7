/*
 * Renders the giant mob on the client with the same humanoid model and 4.0 triple as
 * GiantCloneRenderer. It takes the texture from each entity, so individual giants can look
 * different.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.GiantEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.models.entities.mobs.humanoids.HumanoidModel;

@OnlyIn(Dist.CLIENT)
public class GiantRenderer extends HumanoidRenderer2<GiantEntity, BipedModel<GiantEntity>> {

	public GiantRenderer(EntityRendererManager manager) {
		super(manager, new HumanoidModel<>(), new float[] { 4.0f, 4.0f, 4.0f }, null);
	}

	@Override
	public void func_225623_a_(GiantEntity entity, float entityYaw, float partialTicks,
			MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
		// Delegates unchanged to the parent's render.
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	protected void func_225621_a_(GiantEntity entityLiving, MatrixStack matrixStack,
			float ageInTicks, float rotationYaw, float partialTicks) {
		// Rotation setup is left to the parent.
		super.func_225621_a_(entityLiving, matrixStack, ageInTicks, rotationYaw, partialTicks);
	}

	@Override
	public ResourceLocation func_110775_a(GiantEntity entity) {
		// The texture is looked up on the entity at every call rather than held in a constant.
		return entity.getChosenTexture();
	}

	public static class Factory implements IRenderFactory<GiantEntity> {
		@Override
		public EntityRenderer<? super GiantEntity> createRenderFor(EntityRendererManager manager) {
			// Builds a new renderer from the manager passed in.
			return new GiantRenderer(manager);
		}
	}
}
