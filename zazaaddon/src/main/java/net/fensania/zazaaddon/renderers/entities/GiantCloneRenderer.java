/*
 * Renders the clone entity on the client with the mineminenomi HumanoidModel and one fixed
 * texture. It passes a uniform 4.0 triple and no string key to the parent. Its render and rotation
 * overrides only forward to the parent.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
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
public class GiantCloneRenderer extends HumanoidRenderer2<GiantCloneEntity, BipedModel<GiantCloneEntity>> {

	private static final ResourceLocation GIANT_TEX =
			new ResourceLocation("zazaaddon", "textures/models/giant.png");

	public GiantCloneRenderer(EntityRendererManager manager) {
		// No string key is given here, unlike the boss renderers, which pass a name.
		super(manager, new HumanoidModel<>(), new float[]{4.0F, 4.0F, 4.0F}, null);
	}

	@Override
	public void func_225623_a_(GiantCloneEntity entity, float entityYaw, float partialTicks,
			MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
		// Delegates unchanged to the parent's render.
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	protected void func_225621_a_(GiantCloneEntity entityLiving, MatrixStack matrixStack,
			float ageInTicks, float rotationYaw, float partialTicks) {
		// Rotation setup is left to the parent as well.
		super.func_225621_a_(entityLiving, matrixStack, ageInTicks, rotationYaw, partialTicks);
	}

	@Override
	public ResourceLocation func_110775_a(GiantCloneEntity entity) {
		// Every clone shows the same texture, unlike GiantRenderer, which asks each entity for
		// one.
		return GIANT_TEX;
	}

	public static class Factory implements IRenderFactory<GiantCloneEntity> {
		@Override
		public EntityRenderer<? super GiantCloneEntity> createRenderFor(EntityRendererManager manager) {
			return new GiantCloneRenderer(manager);
		}
	}
}
