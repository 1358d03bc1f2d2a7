/*
 * Builds a crescent of twelve segments spread evenly from -55° to 55° around a root part. Each
 * segment carries an outer box and a thinner, shorter inner box, both turned to the segment's
 * angle. The boxes are largest near the middle of the arc. On each animation call, every segment
 * gets a small z-axis sway that travels along the arc.
 */
package net.fensania.zazaaddon.models.projectiles;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class GiantSlashModel extends EntityModel<Entity> {

	private final ModelRenderer root;
	private final ModelRenderer[] seg = new ModelRenderer[12];

	public GiantSlashModel() {
		this.field_78090_t = 256;
		this.field_78089_u = 256;

		this.root = new ModelRenderer(this);
		this.root.func_78793_a(0.0F, 24.0F, 0.0F);

		float arcStartDeg = -55.0F;
		float arcEndDeg   =  55.0F;

		float thickness   =  2.0F;   // thin depth
		float bladeHeight = 36.0F;   // tall blade
		float innerBite   = 18.0F;   // crescent “curvature” look

		for (int i = 0; i < seg.length; i++) {
			seg[i] = new ModelRenderer(this);
			root.func_78792_a(seg[i]);

			// t runs from 0 to 1 in steps of 1/11, so i = 0 gives -55° and i = 11 gives 55°. No
			// segment sits at exactly t = 0.5.
			float t = (float) i / (float) (seg.length - 1);
			float deg = lerp(arcStartDeg, arcEndDeg, t);
			float radY = (float) Math.toRadians(deg);

			// Longest in the middle
			float midBoost = 0.65F + 0.35F * (float) Math.sin(t * Math.PI);

			float lengthOuter = 44.0F * midBoost;
			float bite = innerBite * (0.65F + 0.35F * (float) Math.sin(t * Math.PI));
			// Because bite is 18 × midBoost, this equals 26 × midBoost, which is at least 16.9.
			// The floor of 2 therefore never applies with these constants. At t = 0 the outer box
			// is 28.6 long and the inner is 16.9. At t = 5/11, midBoost ≈ 0.996, giving about 43.8
			// and 25.9.
			float lengthInner = Math.max(2.0F, lengthOuter - bite);

			// Outer blade
			ModelRenderer outer = new ModelRenderer(this);
			outer.func_78784_a(0, 0).func_228303_a_(
					-lengthOuter / 2.0F,
					-bladeHeight,
					-thickness / 2.0F,
					lengthOuter,
					bladeHeight,
					thickness,
					0.0F, false
			);

			// Inner blade
			ModelRenderer inner = new ModelRenderer(this);
			// Spans y from -32 to -4 inside the outer -36 to 0 range, and z from 0.5 to 2.5, so it
			// stands out 1.5 past the outer box's front face at z = 1.
			inner.func_78784_a(0, 100).func_228303_a_(
					-lengthInner / 2.0F + 1.0F,
					-(bladeHeight - 4.0F),
					0.5F,
					lengthInner - 2.0F,
					bladeHeight - 8.0F,
					thickness,
					0.0F, false
			);

			// Turn both blades to the segment's angle on the arc
			outer.field_78796_g = radY;
			inner.field_78796_g = radY;

			seg[i].func_78792_a(outer);
			seg[i].func_78792_a(inner);

			// Upright arc + curve
			float bow = (float) Math.sin(t * Math.PI) * 6.0F;
			// Tilts segments on the x axis by up to about 6° near the middle and 0° at both ends.
			seg[i].field_78795_f = (float) Math.toRadians(bow);

			// The radius grows from 8 at the ends to about 17.8 near the middle. For i = 0, radY ≈
			// -0.96, so the pivot lands at about x -6.55, z 4.59, all 20 units up from the root.
			float r = 8.0F + 10.0F * (float) Math.sin(t * Math.PI);
			seg[i].func_78793_a(
					(float) Math.sin(radY) * r,
					-20.0F,
					(float) Math.cos(radY) * r
			);
		}
	}

	@Override
	public void func_225597_a_(Entity entity, float limbSwing, float limbSwingAmount,
							   float ageInTicks, float netHeadYaw, float headPitch) {
		for (int i = 0; i < seg.length; i++) {
			float t = (float) i / (float) (seg.length - 1);
			// The amplitude is 0.03 radians, about 1.7°. The phase moves 2.6 radians from the
			// first segment to the last, so the sway travels along the arc. It overwrites the z
			// angle, which the constructor leaves at its default.
			float wave = (float) Math.sin(ageInTicks * 0.25F + t * 2.6F) * 0.03F;
			seg[i].field_78808_h = wave;
		}
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight,
							   int packedOverlay, float red, float green, float blue, float alpha) {
		root.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}
}
