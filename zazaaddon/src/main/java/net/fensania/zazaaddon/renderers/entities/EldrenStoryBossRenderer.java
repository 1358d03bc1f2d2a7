/*
 * Renders the second story boss on the client with a vanilla player model and a fixed texture. It
 * adds armour and held item layers, so equipment the entity carries is drawn over the body.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.bosses.EldrenSecondStoryBossEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

@OnlyIn(Dist.CLIENT)
public class EldrenStoryBossRenderer extends HumanoidRenderer2<EldrenSecondStoryBossEntity, PlayerModel<EldrenSecondStoryBossEntity>> {

	private static final ResourceLocation ORDER_TEX = new ResourceLocation("zazaaddon", "textures/models/eldren.png");

	public EldrenStoryBossRenderer(EntityRendererManager manager) {
		// This parent constructor takes no float triple, unlike the one the world boss renderers
		// call.
		super(manager, new PlayerModel<>(0.0F, false), "eldren");
		// Armour is drawn on two player models inflated by 0.5 and 1.0. This keeps the two armour
		// models just outside the body and apart from each other.
		this.func_177094_a(new BipedArmorLayer<>(this, new PlayerModel<>(0.5F, false), new PlayerModel<>(1.0F, false)));
		// Draws whatever the entity holds in its hands.
		this.func_177094_a(new HeldItemLayer<>(this));
	}

	@Override
	public void func_225623_a_(EldrenSecondStoryBossEntity entity, float entityYaw, float partialTicks,
			MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation func_110775_a(EldrenSecondStoryBossEntity entity) {
		// Every entity of this type uses the same texture.
		return ORDER_TEX;
	}

	public static class Factory implements IRenderFactory<EldrenSecondStoryBossEntity> {
		@Override
		public EntityRenderer<? super EldrenSecondStoryBossEntity> createRenderFor(EntityRendererManager manager) {
			return new EldrenStoryBossRenderer(manager);
		}
	}
}
