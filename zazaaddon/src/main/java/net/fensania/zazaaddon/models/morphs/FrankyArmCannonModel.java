/*
 * Builds a cannon from three boxes, two of them on rotated children, and hangs it on the inherited
 * right-arm part so it follows that arm's pose. render is overridden to draw nothing, so the
 * cannon appears only when a caller draws it; getGauntlet returns its root for that purpose. The
 * pose method is inherited unchanged from BipedModel.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class FrankyArmCannonModel<T extends LivingEntity> extends BipedModel<T> {
	private final ModelRenderer bone;
	private final ModelRenderer cube_r1;
	private final ModelRenderer cube_r2;

	public FrankyArmCannonModel() {
		super(1.0f);
		this.field_78090_t = 32;
		this.field_78089_u = 32;

		bone = new ModelRenderer(this);
		bone.func_78793_a(4.2255F, -5.8691F, 0.2316F);
		// -1.5708 radians is -90 degrees about Y, which turns the whole cannon a quarter turn. The
		// children add their own rotations on top of this one.
		setRotationAngle(bone, 0.0F, -1.5708F, 0.0F);
		bone.func_78784_a(16, 25).func_228303_a_(-1.9316F, 13.7191F, 3.3255F, 4.0F, 4.0F, 4.0F, 0.0F, false);
		bone.func_78784_a(0, 0).func_228303_a_(-1.9316F, 3.8691F, 3.2255F, 4.0F, 12.0F, 4.0F, 0.0F, false);

		cube_r1 = new ModelRenderer(this);
		cube_r1.func_78793_a(1.5684F, 23.8691F, 3.7255F);
		bone.func_78792_a(cube_r1);
		setRotationAngle(cube_r1, 0.0F, -1.5708F, 0.0F);
		cube_r1.func_78784_a(0, 16).func_228303_a_(-1.0F, -15.0F, -1.0F, 5.0F, 7.0F, 5.0F, 0.0F, false);

		cube_r2 = new ModelRenderer(this);
		cube_r2.func_78793_a(0.1684F, 15.8191F, 3.7755F);
		bone.func_78792_a(cube_r2);
		// -0.7854 is -45 degrees, half the turn that cube_r1 applies relative to bone.
		setRotationAngle(cube_r2, 0.0F, -0.7854F, 0.0F);
		cube_r2.func_78784_a(16, 0).func_228303_a_(-1.0F, 0.0F, -1.0F, 4.0F, 2.0F, 4.0F, 0.0F, false);

		// bone's pivot is relative to the arm's pivot. When BipedModel swings that arm, it carries
		// the cannon along.
		this.field_178723_h.func_78792_a(bone);
	}

	/**
	 * This empty override means nothing is drawn through the normal render call, including the
	 * inherited biped parts.
	 */
	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
	}

	/**
	 * Rendering this part directly draws the three boxes and both children. Only bone's own
	 * transform is applied, not the arm's, so the caller's matrix stack decides where the cannon
	 * appears.
	 */
	public ModelRenderer getGauntlet() {
		return bone;
	}

	private void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
