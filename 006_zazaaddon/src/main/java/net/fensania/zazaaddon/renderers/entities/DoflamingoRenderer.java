/*
 * Renders the boss on the client with a vanilla player model rather than a custom one, so the
 * texture follows the player skin layout. The model is built once per renderer with its overlay
 * parts switched on, and the texture is fixed.
 */
package net.fensania.zazaaddon.renderers.entities;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

@OnlyIn(Dist.CLIENT)
public class DoflamingoRenderer extends HumanoidRenderer2<DoflamingoBossEntity, PlayerModel<DoflamingoBossEntity>> {

	private static final ResourceLocation DOFFY_TEX = new ResourceLocation("zazaaddon", "textures/models/doffy.png");

	public DoflamingoRenderer(EntityRendererManager manager) {
		// Unlike the custom-model bosses, this renderer passes the triple {1.08, 1.15, 1.08} and
		// the key "doffy".
		super(manager, createPlayerModel(), new float[]{1.08F, 1.15F, 1.08F}, "doffy");
	}

	/**
	 * Builds a player model with standard-width arms (false) and no inflation (0.0F). It then
	 * switches on the head overlay and the body, arm and leg wear parts, which form the second
	 * layer of a player texture.
	 */
	private static PlayerModel<DoflamingoBossEntity> createPlayerModel() {
		PlayerModel<DoflamingoBossEntity> model = new PlayerModel<>(0.0F, false);
		model.field_178720_f.field_78806_j = true;
		model.field_178730_v.field_78806_j = true;
		model.field_178734_a.field_78806_j = true;
		model.field_178732_b.field_78806_j = true;
		model.field_178733_c.field_78806_j = true;
		model.field_178731_d.field_78806_j = true;
		return model;
	}

	@Override
	public void func_225623_a_(DoflamingoBossEntity entity, float entityYaw, float partialTicks, MatrixStack ms,
			IRenderTypeBuffer buf, int packedLight) {
		// Delegates unchanged to the parent's render.
		super.func_225623_a_(entity, entityYaw, partialTicks, ms, buf, packedLight);
	}

	@Override
	public ResourceLocation func_110775_a(DoflamingoBossEntity entity) {
		return DOFFY_TEX;
	}

	public static class Factory implements IRenderFactory<DoflamingoBossEntity> {
		@Override
		public EntityRenderer<? super DoflamingoBossEntity> createRenderFor(EntityRendererManager manager) {
			return new DoflamingoRenderer(manager);
		}
	}
}
