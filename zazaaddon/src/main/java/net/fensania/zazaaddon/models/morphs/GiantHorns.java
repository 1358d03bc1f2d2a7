/*
 * Builds a pair of horns from ten small boxes, all children of one root part, on a 64x64 texture.
 * The boxes form left/right pairs that mirror each other: the x position and the Y and Z angles
 * flip sign, and the negative-x member of each pair uses a mirrored texture. The pose method is
 * empty, so the horns hold their shape and any movement comes from the caller's matrix stack.
 * render draws the root, which draws every child.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class GiantHorns extends EntityModel<Entity> {
	private final ModelRenderer horn;
	private final ModelRenderer cube_r1;
	private final ModelRenderer cube_r2;
	private final ModelRenderer cube_r3;
	private final ModelRenderer cube_r4;
	private final ModelRenderer cube_r5;
	private final ModelRenderer cube_r6;
	private final ModelRenderer cube_r7;
	private final ModelRenderer cube_r8;
	private final ModelRenderer cube_r9;
	private final ModelRenderer cube_r10;

	public GiantHorns() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		horn = new ModelRenderer(this);
		// The root sits at y 24, and the children's pivots run from y -30.7 to -38.2. That places
		// them between 6.7 and 14.2 units above the model origin, since negative y is up.
		horn.func_78793_a(0.0F, 24.0F, 0.0F);

		cube_r1 = new ModelRenderer(this);
		// Paired with cube_r10, which keeps y and z, negates x, and negates the Y and Z angles.
		// Its box range in x also flips, from -3..1 here to -1..3 there, mirroring the piece
		// across x=0.
		cube_r1.func_78793_a(-4.55F, -31.8F, -8.0F);
		horn.func_78792_a(cube_r1);
		// Angles are in radians; for example, 1.4498 is about 83 degrees.
		setRotationAngle(cube_r1, -1.3588F, -0.6003F, 1.4498F);
		// The final true mirrors the texture on this side, while the positive-x partners pass
		// false.
		cube_r1.func_78784_a(2, 2).func_228303_a_(-3.0F, -1.0F, -1.0F, 4.0F, 1.0F,
				0.9F, 0.0F, true);

		cube_r2 = new ModelRenderer(this);
		cube_r2.func_78793_a(-4.65F, -34.9F, -9.85F);
		horn.func_78792_a(cube_r2);
		setRotationAngle(cube_r2, -1.5694F, -0.1118F, 1.5986F);
		cube_r2.func_78784_a(3, 3).func_228303_a_(-2.6F, -1.0F, -0.75F, 3.6F, 0.8F,
				0.65F, 0.0F, true);

		cube_r3 = new ModelRenderer(this);
		cube_r3.func_78793_a(-3.5F, -30.7F, -2.5F);
		horn.func_78792_a(cube_r3);
		// This piece rotates only about Y: 1.3963 radians is 80 degrees, which turns the piece
		// nearly side-on.
		setRotationAngle(cube_r3, 0.0F, -1.3963F, 0.0F);
		cube_r3.func_78784_a(0, 0).func_228303_a_(-2.0F, -1.1F, -1.2F, 3.0F, 1.2F,
				1.3F, 0.0F, true);

		cube_r4 = new ModelRenderer(this);
		cube_r4.func_78793_a(-4.0F, -30.8F, -5.5F);
		horn.func_78792_a(cube_r4);
		setRotationAngle(cube_r4, -0.6372F, -1.353F, 0.6487F);
		cube_r4.func_78784_a(0, 0).func_228303_a_(-2.0F, -1.0F, -1.0F, 3.0F, 1.0F,
				1.0F, 0.0F, true);

		cube_r5 = new ModelRenderer(this);
		cube_r5.func_78793_a(4.65F, -34.9F, -9.85F);
		horn.func_78792_a(cube_r5);
		setRotationAngle(cube_r5, -1.5694F, 0.1118F, -1.5986F);
		cube_r5.func_78784_a(3, 3).func_228303_a_(-1.0F, -1.0F, -0.75F, 3.6F, 0.8F,
				0.65F, 0.0F, false);

		cube_r6 = new ModelRenderer(this);
		// This pivot is the highest (y -38.2) and the box the smallest (1.3 x 0.5 x 0.5) on this
		// side; cube_r8 is its mirror.
		cube_r6.func_78793_a(-4.8F, -38.2F, -10.2F);
		horn.func_78792_a(cube_r6);
		setRotationAngle(cube_r6, -1.6493F, 0.2749F, 1.5752F);
		cube_r6.func_78784_a(0, 0).func_228303_a_(-0.6F, -1.0F, -1.0F, 1.3F, 0.5F,
				0.5F, 0.0F, true);

		cube_r7 = new ModelRenderer(this);
		cube_r7.func_78793_a(4.0F, -30.8F, -5.5F);
		horn.func_78792_a(cube_r7);
		setRotationAngle(cube_r7, -0.6372F, 1.353F, -0.6487F);
		cube_r7.func_78784_a(1, 1).func_228303_a_(-1.0F, -1.0F, -1.0F, 3.0F, 1.0F,
				1.0F, 0.0F, false);

		cube_r8 = new ModelRenderer(this);
		cube_r8.func_78793_a(4.8F, -38.2F, -10.2F);
		horn.func_78792_a(cube_r8);
		setRotationAngle(cube_r8, -1.6493F, -0.2749F, -1.5752F);
		cube_r8.func_78784_a(4, 4).func_228303_a_(-0.7F, -1.0F, -1.0F, 1.3F, 0.5F,
				0.5F, 0.0F, false);

		cube_r9 = new ModelRenderer(this);
		cube_r9.func_78793_a(3.5F, -30.7F, -2.5F);
		horn.func_78792_a(cube_r9);
		setRotationAngle(cube_r9, 0.0F, 1.3963F, 0.0F);
		cube_r9.func_78784_a(2, 2).func_228303_a_(-1.0F, -1.1F, -1.2F, 3.0F, 1.2F,
				1.3F, 0.0F, false);

		cube_r10 = new ModelRenderer(this);
		cube_r10.func_78793_a(4.55F, -31.8F, -8.0F);
		horn.func_78792_a(cube_r10);
		setRotationAngle(cube_r10, -1.3588F, 0.6003F, -1.4498F);
		cube_r10.func_78784_a(3, 3).func_228303_a_(-1.0F, -1.0F, -1.0F, 4.0F, 1.0F,
				0.9F, 0.0F, false);

	}

	/**
	 * Sets a part's angles in radians. The constructor calls it before adding each box; the angles
	 * rotate the part about its pivot and do not change the box coordinates.
	 */
	public void setRotationAngle(final ModelRenderer modelRenderer, final float x, final float y, final float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}

	/**
	 * Empty, so the horns ignore head yaw and pitch.
	 */
	@Override
	public void func_225597_a_(final Entity entity, final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw, final float headPitch) {
	}

	@Override
	public void func_225598_a_(final MatrixStack ms, final IVertexBuilder buffer, final int packedLight,
			final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
		horn.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
