package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * One flat aura strip: a single zero-depth plane, 16 wide and 32 tall, with no posing.
 */
public class ModelAuraFlat extends EntityModel<Entity> {
	private final ModelRenderer plane;

	public ModelAuraFlat() {
		this.field_78090_t = 32;
		this.field_78089_u = 32;

		plane = new ModelRenderer(this);
		plane.func_78793_a(0.0F, 24.0F, 0.0F);
		plane.func_78784_a(0, 0).func_228303_a_(-8.0F, -32.0F, 0.0F, 16.0F, 32.0F, 0.0F, 0.0F, false);
	}

	@Override
	public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		plane.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
