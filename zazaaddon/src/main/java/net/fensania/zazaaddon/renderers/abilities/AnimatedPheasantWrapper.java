package net.fensania.zazaaddon.renderers.abilities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Model of the pheasant slash: a body with a tail and two wings that beat with the projectile's
 * age. The ability projectile renderer poses it each frame before drawing.
 */
public class AnimatedPheasantWrapper extends EntityModel<Entity> {
	private final ModelRenderer body;
	private final ModelRenderer tail;
	private final ModelRenderer rightWing;
	private final ModelRenderer leftWing;

	public AnimatedPheasantWrapper() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 0.0F, 0.0F);
		body.func_78784_a(0, 0).func_228303_a_(-2.0F, -2.0F, -6.0F, 4.0F, 4.0F, 12.0F, 0.0F, false);

		tail = new ModelRenderer(this);
		tail.func_78793_a(0.0F, 0.0F, 6.0F);
		tail.func_78784_a(0, 16).func_228303_a_(-3.0F, 0.0F, 0.0F, 6.0F, 0.0F, 10.0F, 0.0F, false);
		body.func_78792_a(tail);

		rightWing = new ModelRenderer(this);
		rightWing.func_78793_a(-2.0F, -1.0F, -2.0F);
		// Zero-height wing 12 out to the side; the left one mirrors it across x 0.
		rightWing.func_78784_a(0, 28).func_228303_a_(-12.0F, 0.0F, -3.0F, 12.0F, 0.0F, 8.0F, 0.0F, false);
		body.func_78792_a(rightWing);

		leftWing = new ModelRenderer(this);
		leftWing.func_78793_a(2.0F, -1.0F, -2.0F);
		leftWing.func_78784_a(0, 28).func_228303_a_(0.0F, 0.0F, -3.0F, 12.0F, 0.0F, 8.0F, 0.0F, true);
		body.func_78792_a(leftWing);
	}

	/**
	 * One wing beat takes 2π / 0.6 ≈ 10.5 ticks, swinging ±0.6 rad; the tail follows at a fifth of
	 * that.
	 */
	@Override
	public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		float beat = (float) Math.sin(ageInTicks * 0.6F) * 0.6F;
		rightWing.field_78808_h = beat;
		leftWing.field_78808_h = -beat;
		tail.field_78795_f = beat * 0.2F;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		body.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
