package net.fensania.zazaaddon.models.entities;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * Biped model with a broad chest and a long mane down the back; the horns come from
 * KaidoHornsLayer. The renderer scales it up (2.2, 1.8, 2.2).
 */
public class KaidoModel<T extends LivingEntity> extends BossBipedModel<T> {
	private final ModelRenderer Mane;

	public KaidoModel() {
		super(10.0F, 5.0F, 6.0F);

		Mane = new ModelRenderer(this);
		// The mane falls from the back of the head down to the shoulders.
		Mane.func_78793_a(0.0F, 0.0F, 4.0F);
		Mane.func_78784_a(32, 0).func_228301_a_(-4.5F, -8.5F, -1.0F, 9.0F, 12.0F, 2.0F, 0.0F);
		Head.func_78792_a(Mane);
	}
}
