package net.fensania.zazaaddon.effects;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Marks a target whose vitals a doctor has struck. It does nothing on its own: while it lasts,
 * DoctorVitalAttacksEvent lets a doctor's syringe hits apply their effects.
 */
public class NegativeVitals extends Effect
{
	public NegativeVitals()
	{
		super(EffectType.HARMFUL, WyHelper.hexToRGB("#5B2A86").getRGB());
	}

	@Override
	public boolean func_76397_a(int duration, int amplifier)
	{
		return false;
	}
}
