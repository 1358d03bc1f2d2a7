/*
 * Builds a 64x64-textured humanoid model with a mustache made of nested parts under the head, then
 * puts its own parts into the biped slots of BipedModel so the inherited pose logic moves them.
 * Rendering draws only the six top-level parts, and each part draws its attached children with it.
 * The mustache pieces are never drawn on their own; they are reached through Head, then
 * HeadLegacySpace, mustache and mustacheends.
 */
package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.CreatureEntity;

public class WhitebeardModel<T extends CreatureEntity> extends BipedModel<T> {
	private final ModelRenderer Head;
	private final ModelRenderer Body;
	private final ModelRenderer LeftArm;
	private final ModelRenderer RightArm;
	private final ModelRenderer LeftLeg;
	private final ModelRenderer RightLeg;
	/**
	 * Child of Head with its pivot 27 units down. The mustache pivot of y -30.1 cancels this, so
	 * the mustache lands at y -3.1 relative to the head pivot, inside the face area of the 8-tall
	 * head box.
	 */
	private final ModelRenderer HeadLegacySpace;
	private final ModelRenderer mustache;
	private final ModelRenderer mustacheends;
	private final ModelRenderer mustacheend2_r1;
	private final ModelRenderer mustacheend1_r1;

	public WhitebeardModel() {
		// Zero inflation for the superclass parts. Those default parts are replaced by the custom
		// ones at the end of this constructor.
		super(0.0f);
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		Head = new ModelRenderer(this);
		Head.func_78793_a(0.0F, 0.0F, 0.0F);
		Head.func_78784_a(0, 0).func_228301_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.0F);

		HeadLegacySpace = new ModelRenderer(this);
		HeadLegacySpace.func_78793_a(0.0F, 27.0F, 0.0F);
		Head.func_78792_a(HeadLegacySpace);

		mustache = new ModelRenderer(this);
		mustache.func_78793_a(7.0F, -30.1F, -5.0F);
		HeadLegacySpace.func_78792_a(mustache);
		mustache.func_78784_a(49, 4).func_228303_a_(-11.0F, -1.3F, 0.0F, 8.0F, 1.0F, 1.0F, 0.0F, false);

		mustacheends = new ModelRenderer(this);
		mustacheends.func_78793_a(0.0F, 0.0F, 0.0F);
		mustache.func_78792_a(mustacheends);

		mustacheend2_r1 = new ModelRenderer(this);
		// The +30.1 in y undoes the mustache's -30.1, so each end rotates about a point at
		// HeadLegacySpace height. The box y of -31.1 then subtracts it again, leaving the box
		// about 4.1 above the head pivot.
		mustacheend2_r1.func_78793_a(-9.0F, 30.1F, 5.0F);
		mustacheends.func_78792_a(mustacheend2_r1);
		// 0.0873 radians is about 5 degrees about Z. The other end uses the negative value, so the
		// two ends tilt in opposite directions.
		setRotationAngle(mustacheend2_r1, 0.0F, 0.0F, 0.0873F);
		mustacheend2_r1.func_78784_a(49, 4).func_228303_a_(-7.0F, -31.1F, -5.0F, 3.0F, 1.0F, 1.0F, 0.0F, false);

		mustacheend1_r1 = new ModelRenderer(this);
		mustacheend1_r1.func_78793_a(-5.0F, 31.1F, 5.0F);
		mustacheends.func_78792_a(mustacheend1_r1);
		setRotationAngle(mustacheend1_r1, 0.0F, 0.0F, -0.0873F);
		mustacheend1_r1.func_78784_a(50, 4).func_228303_a_(4.0F, -32.1F, -5.0F, 3.0F, 1.0F, 1.0F, 0.0F, false);

		Body = new ModelRenderer(this);
		Body.func_78793_a(0.0F, 0.0F, 0.0F);
		Body.func_78784_a(13, 22).func_228301_a_(-5.0F, 0.0F, -2.0F, 10.0F, 12.0F, 4.0F, 0.0F);

		RightArm = new ModelRenderer(this);
		RightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
		RightArm.func_78784_a(0, 23).func_228301_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		LeftArm = new ModelRenderer(this);
		LeftArm.func_78793_a(5.0F, 2.0F, 0.0F);
		LeftArm.func_78784_a(44, 23).func_228301_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		RightLeg = new ModelRenderer(this);
		RightLeg.func_78793_a(-1.9F, 12.0F, 0.0F);
		RightLeg.func_78784_a(32, 46).func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, 0.0F);

		LeftLeg = new ModelRenderer(this);
		LeftLeg.func_78793_a(1.9F, 12.0F, 0.0F);
		LeftLeg.func_78784_a(16, 46).func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 14.0F, 4.0F, 0.0F);

		// Use the custom parts as the biped parts and hide the headwear layer
		this.field_78116_c = Head;
		this.field_78115_e = Body;
		this.field_178723_h = RightArm;
		this.field_178724_i = LeftArm;
		this.field_178721_j = RightLeg;
		this.field_178722_k = LeftLeg;
		// Only the visibility flag changes; the inherited headwear part still exists. The render
		// override below never draws it in any case.
		this.field_178720_f.field_78806_j = false;
	}

	@Override
	public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// BipedModel rotates the parts held in its biped fields. Because those fields now hold the
		// custom parts, the head and limbs here follow the pose, and the mustache turns with the
		// head as its descendant.
		super.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	@Override
	public void func_225598_a_(MatrixStack ms, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green,
			float blue, float alpha) {
		// Draws exactly these six parts, so the headwear is left out whatever its flag says, and
		// the mustache is drawn through Head.
		Head.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		Body.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		RightArm.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftArm.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		RightLeg.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftLeg.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Stores X, Y and Z angles in radians on the given part. The method is static because it reads
	 * no model state.
	 */
	private static void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
