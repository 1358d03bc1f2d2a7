package net.fensania.zazaaddon.models.entities;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * The bosses' biped models: head, body, arms and legs are its own parts on a 64x64 texture, used as the biped
 * parts, with the headwear layer hidden. Each boss gives its body's width and depth (the box is centred on the
 * pivot) and the arms' pivot x (mirrored to either side), and hangs its own extra parts from Head or Body; those are
 * drawn through their parent.
 */
public abstract class BossBipedModel<T extends LivingEntity> extends BipedModel<T> {
	protected final ModelRenderer Head;
	protected final ModelRenderer Body;
	protected final ModelRenderer LeftArm;
	protected final ModelRenderer RightArm;
	protected final ModelRenderer LeftLeg;
	protected final ModelRenderer RightLeg;

	protected BossBipedModel(float bodyWidth, float bodyDepth, float armX) {
		super(0.0f);
		this.field_78090_t = 64;
		this.field_78089_u = 64;

		Head = new ModelRenderer(this);
		Head.func_78793_a(0.0F, 0.0F, 0.0F);
		Head.func_78784_a(0, 0).func_228301_a_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.0F);

		Body = new ModelRenderer(this);
		Body.func_78793_a(0.0F, 0.0F, 0.0F);
		Body.func_78784_a(16, 16).func_228301_a_(-bodyWidth / 2, 0.0F, -bodyDepth / 2, bodyWidth, 12.0F, bodyDepth, 0.0F);

		RightArm = new ModelRenderer(this);
		RightArm.func_78793_a(-armX, 2.0F, 0.0F);
		RightArm.func_78784_a(40, 16).func_228301_a_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		LeftArm = new ModelRenderer(this);
		LeftArm.func_78793_a(armX, 2.0F, 0.0F);
		LeftArm.func_78784_a(32, 48).func_228301_a_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		RightLeg = new ModelRenderer(this);
		RightLeg.func_78793_a(-1.9F, 12.0F, 0.0F);
		RightLeg.func_78784_a(0, 16).func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		LeftLeg = new ModelRenderer(this);
		LeftLeg.func_78793_a(1.9F, 12.0F, 0.0F);
		LeftLeg.func_78784_a(16, 48).func_228301_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F);

		// Use the custom parts as the biped parts and hide the headwear layer
		this.field_78116_c = Head;
		this.field_78115_e = Body;
		this.field_178723_h = RightArm;
		this.field_178724_i = LeftArm;
		this.field_178721_j = RightLeg;
		this.field_178722_k = LeftLeg;
		this.field_178720_f.field_78806_j = false;
	}

	@Override
	public void func_225598_a_(MatrixStack ms, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green,
			float blue, float alpha) {
		Head.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		Body.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		RightArm.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftArm.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		RightLeg.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftLeg.func_228309_a_(ms, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
