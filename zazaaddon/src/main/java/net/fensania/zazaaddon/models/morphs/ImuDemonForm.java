package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * A pair of wings on the upper back. ImuDemonFormLayer sets the wings' x and y angles itself each
 * frame; setRotationAngles only adds a slow beat on z.
 */
public class ImuDemonForm extends EntityModel<LivingEntity> {
	private final ModelRenderer back;
	public final ModelRenderer rightWing;
	public final ModelRenderer leftWing;

	public ImuDemonForm() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		back = new ModelRenderer(this);
		back.func_78793_a(0.0F, 2.0F, 2.0F);

		rightWing = new ModelRenderer(this);
		rightWing.func_78793_a(-1.5F, 0.0F, 0.0F);
		// Zero-depth membrane reaching 20 pixels out to the right and 24 down. The left wing is its
		// mirror across x 0.
		rightWing.func_78784_a(0, 0).func_228303_a_(-20.0F, -4.0F, 0.0F, 20.0F, 24.0F, 0.0F, 0.0F, false);
		back.func_78792_a(rightWing);

		leftWing = new ModelRenderer(this);
		leftWing.func_78793_a(1.5F, 0.0F, 0.0F);
		leftWing.func_78784_a(0, 0).func_228303_a_(0.0F, -4.0F, 0.0F, 20.0F, 24.0F, 0.0F, 0.0F, true);
		back.func_78792_a(leftWing);
	}

	@Override
	public void func_225597_a_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// Mirrored beat: one period is 2π / 0.1 ≈ 63 ticks, swinging ±0.1 rad.
		float beat = (float) Math.sin(ageInTicks * 0.1F) * 0.1F;
		rightWing.field_78808_h = beat;
		leftWing.field_78808_h = -beat;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		back.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
