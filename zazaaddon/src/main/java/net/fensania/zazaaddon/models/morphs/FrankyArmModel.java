package net.fensania.zazaaddon.models.morphs;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * The plain cyborg arm: a plated forearm and a fist, hung from the right arm like the cannon in
 * FrankyArmCannonModel, so the gauntlet follows whatever pose that part gets.
 */
public class FrankyArmModel<T extends LivingEntity> extends BipedModel<T> {
	private final ModelRenderer gauntlet;
	private final ModelRenderer fist;

	public FrankyArmModel() {
		super(1.0f);
		this.field_78090_t = 32;
		this.field_78089_u = 32;

		gauntlet = new ModelRenderer(this);
		gauntlet.func_78793_a(-1.0F, 2.0F, 0.0F);
		// The forearm plate covers the arm from y 2 to y 10 and stands 0.5 out on every side.
		gauntlet.func_78784_a(0, 0).func_228303_a_(-2.5F, 0.0F, -2.5F, 5.0F, 8.0F, 5.0F, 0.0F, false);

		fist = new ModelRenderer(this);
		fist.func_78793_a(0.0F, 8.0F, 0.0F);
		fist.func_78784_a(0, 16).func_228303_a_(-2.5F, 0.0F, -2.5F, 5.0F, 3.0F, 5.0F, 0.0F, false);
		gauntlet.func_78792_a(fist);

		this.field_178723_h.func_78792_a(gauntlet);
	}

	/**
	 * Draws nothing itself. Callers reach the gauntlet through getGauntlet or through the part it
	 * hangs from.
	 */
	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
	}

	public ModelRenderer getGauntlet() {
		return gauntlet;
	}
}
