package net.fensania.zazaaddon.effects;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.DamageSource;

import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Bleeding: the entity loses health once a second while the effect lasts, one point per level.
 * The damage ignores armour.
 */
public class ZazaBleed extends Effect
{
	public ZazaBleed()
	{
		super(EffectType.HARMFUL, WyHelper.hexToRGB("#8A0303").getRGB());
	}

	@Override
	public boolean func_76397_a(int duration, int amplifier)
	{
		// One hit per 20 ticks: at 100, 80, 60, 40 and 20 ticks left.
		return duration % 20 == 0;
	}

	@Override
	public void func_76394_a(LivingEntity entity, int amplifier)
	{
		if (entity.field_70170_p.field_72995_K)
		{
			return;
		}
		entity.func_70097_a(new DamageSource("zaza_bleed").func_76348_h(), 1.0F + amplifier);
	}
}
