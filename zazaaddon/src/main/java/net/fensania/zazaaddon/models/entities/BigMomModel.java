package net.fensania.zazaaddon.models.entities;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * Biped model with a wide body and a tall mane of hair hanging from the head. The renderer
 * scales it up (1.3, 1.1, 1.3), so the parts keep the standard biped proportions.
 */
public class BigMomModel<T extends LivingEntity> extends BossBipedModel<T> {
	private final ModelRenderer Hair;

	public BigMomModel() {
		super(10.0F, 6.0F, 6.0F);

		Hair = new ModelRenderer(this);
		// The mane sits behind and above the head and turns with it.
		Hair.func_78793_a(0.0F, 0.0F, 0.0F);
		Hair.func_78784_a(32, 0).func_228301_a_(-5.0F, -11.0F, -1.0F, 10.0F, 12.0F, 6.0F, 0.0F);
		Head.func_78792_a(Hair);
	}
}
