/*
 * Builds a fixed shape out of sixteen small boxes and draws them through a single root part. The
 * constructor gives each entry of tailParts a pivot, a box and a rotation in degrees, then hands
 * it to tailRoot.func_78792_a. Rendering calls only tailRoot, so a part reaches the screen only
 * after it is handed over there. Per frame, func_225597_a_ changes only tailParts[15], and the
 * other fifteen keep the angles set at construction. getTailParts exposes the array itself, so
 * outside code can adjust individual parts after construction.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class TailModel extends EntityModel<Entity> {
	/**
	 * Public so callers can reach the anchor of the whole shape, and its pivot set below is the
	 * point that every part hangs from.
	 */
	public final ModelRenderer tailRoot;
	/**
	 * The length of 16 matches indices 0 to 15 filled in the constructor, and adding a part means
	 * growing this array too.
	 */
	private final ModelRenderer[] tailParts = new ModelRenderer[16];

	public TailModel() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		// Create a root for the tail to anchor all segments
		this.tailRoot = new ModelRenderer(this);
		this.tailRoot.func_78793_a(0.0F, 13.51745F, 1.99263F);

		tailParts[0] = new ModelRenderer(this);
		tailParts[0].func_78793_a(-0.9894F, -19.0785F, 13.4F);
		tailParts[0].func_228300_a_(-0.3F, -0.3F, 0.0F, 0.6F, 0.6F, 1.6F);
		setRotationAngle(tailParts[0], 90.0F, 0.0F, -100.0F);
		tailRoot.func_78792_a(tailParts[0]);

		tailParts[1] = new ModelRenderer(this);
		tailParts[1].func_78793_a(0.0F, -12.4305F, 13.1881F);
		tailParts[1].func_228300_a_(-0.3F, -0.3432F, -0.2257F, 0.6F, 0.6F, 1.6F);

		setRotationAngle(tailParts[1], 80.0F, 0.0F, 0.0F);
		tailRoot.func_78792_a(tailParts[1]);

		tailParts[2] = new ModelRenderer(this);
		tailParts[2].func_78793_a(0.0F, -10.5083F, 11.8765F);
		tailParts[2].func_228300_a_(-0.3F, -0.3F, -0.4F, 0.6F, 0.6F, 2.6F);
		setRotationAngle(tailParts[2], 55.0F, 0.0F, 0.0F);
		tailRoot.func_78792_a(tailParts[2]);

		tailParts[3] = new ModelRenderer(this);
		tailParts[3].func_78793_a(0.7459F, -17.4081F, 12.4F);
		tailParts[3].func_228300_a_(-0.5F, 0.7F, -0.3F, 0.6F, 0.6F, 1.6F);
		setRotationAngle(tailParts[3], 90.0F, 0.0F, -20.0F);
		tailRoot.func_78792_a(tailParts[3]);

		tailParts[4] = new ModelRenderer(this);
		tailParts[4].func_78793_a(0.0389F, -13.7879F, 13.3F);
		tailParts[4].func_228300_a_(-0.3F, -0.2F, -0.1F, 0.6F, 0.6F, 3.6F);
		setRotationAngle(tailParts[4], 90.0F, 0.0F, 10.0F);
		tailRoot.func_78792_a(tailParts[4]);

		tailParts[5] = new ModelRenderer(this);
		tailParts[5].func_78793_a(0.013F, -18.4618F, 13.3F);
		tailParts[5].func_228300_a_(-0.3F, -0.2F, -0.3F, 0.6F, 0.6F, 1.6F);
		setRotationAngle(tailParts[5], 90.0F, 0.0F, -62.5F);
		tailRoot.func_78792_a(tailParts[5]);

		tailParts[6] = new ModelRenderer(this);
		tailParts[6].func_78793_a(-2.6F, -18.7F, 13.5F);
		tailParts[6].func_228300_a_(-0.3F, -0.4F, -0.3F, 0.4F, 0.6F, 2.6F);
		setRotationAngle(tailParts[6], 90.0F, 0.0F, -132.5F);
		tailRoot.func_78792_a(tailParts[6]);

		// Same rotation as tailParts[6] and a pivot only 0.1 further back in z, but a narrower
		// 0.2-wide box starting at x 0.1, so it overlaps the box of part 6.
		tailParts[7] = new ModelRenderer(this);
		tailParts[7].func_78793_a(-2.6F, -18.7F, 13.4F);
		tailParts[7].func_228300_a_(0.1F, -0.3F, -0.3F, 0.2F, 0.6F, 2.6F);
		setRotationAngle(tailParts[7], 90.0F, 0.0F, -132.5F);
		tailRoot.func_78792_a(tailParts[7]);

		tailParts[8] = new ModelRenderer(this);
		tailParts[8].func_78793_a(-4.4F, -17.2F, 13.4F);
		tailParts[8].func_228300_a_(-0.3F, -0.3F, -0.3F, 0.6F, 0.6F, 1.6F);
		setRotationAngle(tailParts[8], 90.0F, 0.0F, -100.0F);
		tailRoot.func_78792_a(tailParts[8]);

		tailParts[9] = new ModelRenderer(this);
		tailParts[9].func_78793_a(-5.8294F, -16.8685F, 13.3991F);
		tailParts[9].func_228300_a_(-0.3F, -0.3F, -0.3F, 0.6F, 0.6F, 1.6F);
		setRotationAngle(tailParts[9], 92.41752F, -0.50323F, -125.14479F);
		tailRoot.func_78792_a(tailParts[9]);

		tailParts[10] = new ModelRenderer(this);
		tailParts[10].func_78793_a(-6.1745F, -14.1488F, 13.1F);
		tailParts[10].func_228300_a_(-1.0F, -2.0F, -0.25F, 0.6F, 3.0F, 1.0F);
		setRotationAngle(tailParts[10], 0.0F, 0.0F, 47.5F);
		tailRoot.func_78792_a(tailParts[10]);

		tailParts[11] = new ModelRenderer(this);
		tailParts[11].func_78793_a(-4.7F, -14.6F, 14.1F);
		tailParts[11].func_228300_a_(-1.0F, 2.4F, -1.25F, 0.7F, 0.7F, 1.0F);
		setRotationAngle(tailParts[11], 0.0F, 0.0F, 50.0F);
		tailRoot.func_78792_a(tailParts[11]);

		tailParts[12] = new ModelRenderer(this);
		tailParts[12].func_78793_a(-6.8294F, -15.9685F, 13.3991F);
		tailParts[12].func_228300_a_(-0.3F, -0.3F, -0.3F, 0.6F, 0.6F, 2.6F);
		setRotationAngle(tailParts[12], 92.17575F, 1.16802F, -165.11198F);
		tailRoot.func_78792_a(tailParts[12]);

		tailParts[13] = new ModelRenderer(this);
		tailParts[13].func_78793_a(-7.9F, -16.5F, 14.1F);
		tailParts[13].func_228300_a_(-1.0F, 0.0F, -1.25F, 0.6F, 3.0F, 1.0F);
		setRotationAngle(tailParts[13], 0.0F, 0.0F, -22.5F);
		tailRoot.func_78792_a(tailParts[13]);

		tailParts[14] = new ModelRenderer(this);
		tailParts[14].func_78793_a(-4.7F, -15.5F, 14.1F);
		tailParts[14].func_228300_a_(-1.0F, 0.0F, -1.25F, 0.6F, 3.0F, 1.0F);
		setRotationAngle(tailParts[14], 0.0F, 0.0F, 35.0F);
		tailRoot.func_78792_a(tailParts[14]);

		tailParts[15] = new ModelRenderer(this);
		tailParts[15].func_78793_a(-7.9F, -16.5F, 14.1F);
		tailParts[15].func_228300_a_(-1.0F, 0.0F, -1.25F, 0.6F, 3.0F, 1.0F);
		// The -35° set here on the z angle lasts only until the first animation call, because
		// func_225597_a_ overwrites this angle of tailParts[15] on every frame. Part 13 has the
		// same pivot and box but a fixed -22.5°, and part 14 mirrors this part at +35°.
		setRotationAngle(tailParts[15], 0.0F, 0.0F, -35.0F);
		tailRoot.func_78792_a(tailParts[15]);
	}

	@Override
	public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The result lies between -0.25 and 0.25 radians, about ±14.3°, and repeats every 2π
		// ticks, about 6.3. For example, ageInTicks 7 gives cos(7 - 7) = 1 and so 0.25. The speed
		// and offset values only scale and shift the phase.
		float baseWiggle = 0.25F;
		float speed = 1.0F;
		float offset = 7.0F;
		// This assignment replaces the angle outright rather than adding to it, so the
		// construction-time angle is lost.
		tailParts[15].field_78808_h = (float) Math.cos(ageInTicks * speed - offset) * baseWiggle;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The pose, buffer, light, overlay and colour values are passed through unchanged, so
		// every part is drawn with the same tint and light.
		tailRoot.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Takes degrees and stores radians, for example 90 becomes 90 × π / 180 ≈ 1.5708. Its x, y and
	 * z values go to field_78795_f, field_78796_g and field_78808_h in that order.
	 */
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x * ((float)Math.PI / 180F);
		modelRenderer.field_78796_g = y * ((float)Math.PI / 180F);
		modelRenderer.field_78808_h = z * ((float)Math.PI / 180F);
	}

	/**
	 * Returns the live array and not a copy, so writes to its parts change what is drawn. A z
	 * angle written to tailParts[15] is overwritten on the next animation call.
	 */
	public ModelRenderer[] getTailParts() {
		return tailParts;
	}
}
