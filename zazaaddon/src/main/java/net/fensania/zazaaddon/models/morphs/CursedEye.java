/*
 * A single flat 8x8 plane, hung under a pivot part at the origin, that turns with the entity's
 * head yaw and pitch. The constructor builds the head-to-eye chain, the pose method converts the
 * angles each frame, and render draws the head, which carries the eye.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class CursedEye extends EntityModel<Entity> {

	public final ModelRenderer head;
	public final ModelRenderer eye;

	public CursedEye() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;
		this.head = new ModelRenderer(this);
		this.head.func_78793_a(0.0f, 0.0f, 0.0f);
		this.eye = new ModelRenderer(this);
		// Zero depth makes a single flat plane. A z of -4.01 sits 0.01 in front of the z=-4 front
		// face of a standard 8x8x8 head box.
		this.eye.func_78784_a(56, 0).func_228303_a_(-4.0f, -8.0f, -4.01f, 8.0f, 8.0f, 0.0f, 0.0f, false);
		this.head.func_78792_a(this.eye);
	}

	@Override
	public void func_225597_a_(final Entity entityIn, final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw, final float headPitch) {
		// 0.017453292 is pi/180, which converts degrees to radians; for example, a yaw of 90
		// becomes about 1.5708.
		this.head.field_78796_g = netHeadYaw * 0.017453292f;
		this.head.field_78795_f = headPitch * 0.017453292f;
	}

	@Override
	public void func_225598_a_(final MatrixStack ms, final IVertexBuilder vb, final int light, final int overlay,
			final float red, final float green, final float blue, final float alpha) {
		head.func_228309_a_(ms, vb, light, overlay, red, green, blue, alpha);
	}
}
