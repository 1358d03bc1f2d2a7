/*
 * Builds two five-segment horns from boxes given as from/to corners plus a pivot in a separate
 * coordinate space. addHorn converts each box into a model-space part and attaches it under one
 * root, so render only needs to draw root. The pose method is empty, so the segments keep the
 * angles set at construction.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class KaidoHorns extends EntityModel<Entity> {
	/**
	 * Parent of all ten segments. It keeps the default pivot and zero angles, so it adds no
	 * transform of its own.
	 */
	private final ModelRenderer root;

	private final ModelRenderer HornStart;
	private final ModelRenderer HornMid;
	private final ModelRenderer HornMidEnd;
	private final ModelRenderer HornAlmostEnd;
	private final ModelRenderer HornEnd;

	private final ModelRenderer HornStart2;
	private final ModelRenderer HornMid2;
	private final ModelRenderer HornMidEnd2;
	private final ModelRenderer HornAlmostEnd2;
	private final ModelRenderer HornEnd2;

	public KaidoHorns() {
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		root = new ModelRenderer(this);

		// Factor from degrees to radians; for example, 30 * D2R is about 0.5236.
		final float D2R = (float) (Math.PI / 180.0f);

		// The left horn runs from base to tip. Each segment's Z angle is converted here and then
		// negated inside addHorn.
		HornStart = addHorn(2.0f, 29, 5, 5.0f, 31, 7,
				3.0f, 29f, 5.0f,
				0, 0, 30 * D2R,
				12, 10);

		HornMid = addHorn(-0.3f, 27.65f, 5.0f, 2.7f, 29.65f, 7.0f,
				0.7f, 27.65f, 5.0f,
				0, 0, 27.5f * D2R,
				12, 10);
		HornMidEnd = addHorn(-2f, 27.45f, 5f, 1f, 29.15f, 7f,
				-1f, 27.45f, 5f,
				0.0f, 0.0f, -12.5f * D2R,
				12, 10);
		HornAlmostEnd = addHorn(-3.6f, 27.95f, 5.2f, -2.3f, 30.4f, 6.8f,
				-3.8f, 30.25f, 5f,
				0f, 0f, 20f * D2R,
				13, 10);
		HornEnd = addHorn(-3.85f, 28.95f, 5.45f, -2.8f, 31.4f, 6.55f,
				-4.8f, 31.25f, 5f,
				0f, 0f, 20f * D2R,
				14, 11);

		// The right horn mirrors the left about x=8. HornStart's box x range of 2..5 becomes
		// 11..14, its pivot x of 3 becomes 13, and its Z angle flips from 30 to -30 degrees.
		HornStart2 = addHorn(11f, 29, 5, 14f, 31, 7,
				13f, 29f, 5f,
				0, 0, -30 * D2R,
				13, 10);
		HornMid2 = addHorn(13.3f, 27.65f, 5.0f, 16.3f, 29.65f, 7f,
				15.3f, 27.65f, 5.0f,
				0, 0, -27.5f * D2R,
				13, 10);
		HornMidEnd2 = addHorn(15f, 27.45f, 5.0f, 18f, 29.15f, 7f,
				17f, 27.45f, 5f,
				0f, 0f, 12.5f * D2R,
				13, 10);
		HornAlmostEnd2 = addHorn(18.3f, 27.95f, 5.2f, 19.6f, 30.4f, 6.8f,
				19.8f, 30.25f, 5f,
				0f, 0f, -20f * D2R,
				13, 10);
		HornEnd2 = addHorn(18.8f, 28.95f, 5.45f, 19.85f, 31.4f, 6.55f,
				20.8f, 31.25f, 5f,
				0f, 0f, -20f * D2R,
				13, 10);
	}

	// Builds one horn segment from a from/to box and a pivot, in block-bench coordinates
	private ModelRenderer addHorn(final float fx, final float fy, final float fz, final float tx, final float ty,
			final float tz, final float ox, final float oy, final float oz, final float rx, final float ry,
			final float rz, final int u, final int v) {
		final ModelRenderer part = new ModelRenderer(this);
		// Moves the pivot so that x=8 and z=8 become the model origin, and flips y against 24. For
		// example, HornStart's pivot (3,29,5) becomes (-5,-5,-3).
		final float offX = ox - 8f;
		final float offY = 24f - oy;
		final float offZ = oz - 8f;
		part.func_78793_a(offX, offY, offZ);
		part.field_78795_f = rx;
		part.field_78796_g = ry;
		// Only the Z angle is negated; the X and Y angles pass through as given, and every call
		// above passes zero for both.
		part.field_78808_h = -rz;

		// The x and z origins are simply the from corner minus the pivot, with no flip.
		final float localX = fx - ox;
		// The box origin is taken relative to the pivot, with y flipped like the pivot, so the y
		// origin comes from the "to" corner. Sizes are "to" minus "from", so a "to" below "from"
		// gives a negative size. HornStart: from (2,29,5) to (5,31,7) with pivot (3,29,5) gives
		// origin (-1,-2,0) and size (3,2,2).
		final float localY = oy - ty;
		final float localZ = fz - oz;
		final float sizeX = tx - fx;
		final float sizeY = ty - fy;
		final float sizeZ = tz - fz;

		// The box has zero growth. Every segment is attached straight to root rather than to the
		// previous segment, so each one is placed only by its own pivot and angles.
		part.func_78784_a(u, v).func_228301_a_(localX, localY, localZ, sizeX, sizeY, sizeZ, 0.0f);
		root.func_78792_a(part);
		return part;
	}

	/**
	 * Empty, so the segments never move after construction.
	 */
	@Override
	public void func_225597_a_(final Entity entity, final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw, final float headPitch) {
	}

	@Override
	public void func_225598_a_(final MatrixStack ms, final IVertexBuilder buf, final int light, final int overlay,
			final float r, final float g, final float b, final float a) {
		root.func_228309_a_(ms, buf, light, overlay, r, g, b, a);
	}
}
