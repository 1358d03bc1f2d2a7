/*
 * Harmful, black-tinted effect that lowers the entity's REGEN_RATE attribute by 0.55 while active,
 * can be passed on by touch, and shows a periodic particle burst on the server side. The tick gate
 * lets the tick method run only every fifth tick, and the method then emits particles on every
 * other one of those.
 */
package net.fensania.zazaaddon.effects;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;

import xyz.pixelatedw.mineminenomi.api.effects.ITransmisibleByTouchEffect;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class SoulDamage extends Effect implements ITransmisibleByTouchEffect
{
	public SoulDamage()
	{
		super(EffectType.HARMFUL, WyHelper.hexToRGB("#000000").getRGB());
		// The fixed UUID identifies this modifier, so the same one is added when the effect starts
		// and removed when it ends.
		this.func_220304_a(ModAttributes.REGEN_RATE.get(), "7d355019-7ef9-4beb-bcba-8b2608a73380", -0.55F, AttributeModifier.Operation.ADDITION);
	}
	
	@Override
	public boolean func_76397_a(int duration, int amplifier)
	{
		// Duration here is the remaining ticks, so 100, 95, 90 and so on reach the tick method.
		return duration % 5 == 0;
	}

	@Override
	public void func_76394_a(LivingEntity entity, int amplifier)
	{
		if(entity.field_70170_p.field_72995_K)
		{
			return;
		}
		
		int time = entity.func_70660_b(this).func_76459_b();
		
		// Combined with the gate above, 100 and 90 spawn a burst but 95 does not, giving one burst
		// every 10 ticks.
		if (time % 10 == 0)
		{
			WyHelper.spawnParticleEffect(ModParticleEffects.EMISSION_BURST.get(), entity,
					entity.func_226277_ct_(),
					entity.func_226278_cu_(),
					entity.func_226281_cx_());
		}
	}
	
	@Override
	public boolean isTransmisibleByTouch() { return true; }

}
