package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Flame-shaped aura: four tall planes crossing at the centre, 45 degrees apart. The flames sway
 * with the entity's age, which setLivingAnimations picks up before each draw.
 */
public class ModelAura extends EntityModel<Entity> {
	private final ModelRenderer root;
	private final ModelRenderer[] flames = new ModelRenderer[4];

	public ModelAura() {
		this.field_78090_t = 32;
		this.field_78089_u = 32;

		root = new ModelRenderer(this);
		root.func_78793_a(0.0F, 24.0F, 0.0F);

		for (int i = 0; i < flames.length; i++) {
			flames[i] = new ModelRenderer(this);
			// Zero-depth plane 16 wide and 32 tall, standing on the root's y.
			flames[i].func_78784_a(0, 0).func_228303_a_(-8.0F, -32.0F, 0.0F, 16.0F, 32.0F, 0.0F, 0.0F, false);
			// 0.7854 rad is 45 degrees, so the four planes make an eight-pointed star seen from above.
			flames[i].field_78796_g = i * 0.7854F;
			root.func_78792_a(flames[i]);
		}
	}

	/**
	 * The sway runs on the entity's age plus the partial tick; each plane is a quarter period
	 * behind the previous one.
	 */
	@Override
	public void func_212843_a_(Entity entity, float limbSwing, float limbSwingAmount, float partialTick) {
		float t = entity.field_70173_aa + partialTick;
		for (int i = 0; i < flames.length; i++) {
			flames[i].field_78808_h = (float) Math.sin(t * 0.2F + i * 1.5708F) * 0.08F;
		}
	}

	@Override
	public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		root.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
