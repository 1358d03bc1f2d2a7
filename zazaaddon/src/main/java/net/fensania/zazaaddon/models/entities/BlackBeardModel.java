package net.fensania.zazaaddon.models.entities;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * Biped model with a round belly and a beard hanging from the chin. The renderer scales it up
 * (1.3, 1.1, 1.3).
 */
public class BlackBeardModel<T extends LivingEntity> extends BossBipedModel<T> {
	private final ModelRenderer Beard;
	private final ModelRenderer Belly;

	public BlackBeardModel() {
		super(8.0F, 4.0F, 5.0F);

		Beard = new ModelRenderer(this);
		// The beard hangs 3 pixels below the jaw and turns with the head.
		Beard.func_78793_a(0.0F, 0.0F, -4.0F);
		Beard.func_78784_a(24, 0).func_228301_a_(-3.0F, -2.0F, -1.0F, 6.0F, 5.0F, 1.0F, 0.0F);
		Head.func_78792_a(Beard);

		Belly = new ModelRenderer(this);
		Belly.func_78793_a(0.0F, 6.0F, -2.0F);
		Belly.func_78784_a(0, 32).func_228301_a_(-4.0F, -3.0F, -2.0F, 8.0F, 7.0F, 2.0F, 0.0F);
		Body.func_78792_a(Belly);
	}
}
