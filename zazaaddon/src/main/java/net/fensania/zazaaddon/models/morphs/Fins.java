/*
 * A flat 6x11 fin on a 16x16 texture, drawn with no animation. The class extends BipedModel, but
 * its render draws only the fin, so the biped parts that super(1.0f) creates are never drawn
 * through this model. The empty pose method leaves the fin where the constructor put it.
 */
package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class Fins extends BipedModel<LivingEntity> {
	public final ModelRenderer fin;

	public Fins() {
		super(1.0f);
		this.field_78090_t = 16;
		this.field_78089_u = 16;

		this.fin = new ModelRenderer(this);
		this.fin.func_78793_a(4.0f, 5.0f, -5.0f);
		// Zero depth makes a flat panel. With the pivot at (4,5,-5) and a box origin of (4,-5,5),
		// the panel's starting corner lands at (8,0,0) from the model origin.
		this.fin.func_78784_a(0, 0).func_228303_a_(4.0f, -5.0f, 5.0f, 6.0f, 11.0f, 0.0f, 0.0f, false);
	}

	/**
	 * Because this override is empty, BipedModel's pose code never runs for this model.
	 */
	@Override
	public void func_225597_a_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void func_225598_a_(MatrixStack ms, IVertexBuilder vb, int light, int overlay, float red, float green, float blue, float alpha) {
		fin.func_228309_a_(ms, vb, light, overlay, red, green, blue, alpha);
	}

	/**
	 * Writes the X, Y and Z angles, in radians, onto whichever part is passed in.
	 */
	public void setRotationAngle(final ModelRenderer modelRenderer, final float x, final float y, final float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
