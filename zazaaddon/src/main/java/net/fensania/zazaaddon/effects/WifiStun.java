/*
 * Stuns a living entity through the mod's movement-blocked effect and, on every server tick while
 * it lasts, spawns 2 or 3 short lightning discharges around the target. The stun is meant to be
 * applied through applyTo, which also writes the caster's UUID into the target's persistent data.
 * Each tick reads that UUID back, looks the caster up in the server world and uses its Haoshoku
 * colour. If the UUID is missing, or the caster is not found, not living or not alive, the
 * target's own colour is used instead. The stored key is cleared when the effect is removed, so a
 * stale caster is not reused later.
 */
package net.fensania.zazaaddon.effects;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

/**
 * Movement-blocking stun that spawns crackling lightning discharges around the
 * target, coloured with the caster's Haoshoku Haki colour (or the target's own
 * if the caster is gone).
 */
public class WifiStun extends MovementBlockedEffect
{
	/**
	 * Written by applyTo, read by getCasterUUID and deleted in the removal hook.
	 */
	private static final String NBT_KEY_CASTER = "zazaaddon:wifistun_owner";

	public static void applyTo(LivingEntity target, LivingEntity caster, int durationTicks, int amplifier)
	{
		// The two false flags make the effect non-ambient and hide its potion particles.
		target.func_195064_c(new EffectInstance(ZazaEffects.WifiStun.get(), durationTicks, amplifier, false, false));
		// The UUID is stored only on the server, because the tick method only reads it there.
		if (!target.field_70170_p.field_72995_K)
		{
			// Remember who cast the stun so the discharges can use their colour
			target.getPersistentData().func_186854_a(NBT_KEY_CASTER, caster.func_110124_au());
		}
	}

	@Override
	public void func_76394_a(LivingEntity entity, int amplifier)
	{
		if (entity.field_70170_p.field_72995_K)
			return;
		if (!(entity.field_70170_p instanceof ServerWorld))
			return;
		ServerWorld world = (ServerWorld) entity.field_70170_p;

		Color hakiColor;
		UUID casterId = getCasterUUID(entity);
		if (casterId != null)
		{
			Entity maybeCaster = world.func_217461_a(casterId);
			if (maybeCaster instanceof LivingEntity && maybeCaster.func_70089_S())
			{
				hakiColor = new Color(HakiHelper.getHaoshokuColour((LivingEntity) maybeCaster));
			} else
			{
				hakiColor = new Color(HakiHelper.getHaoshokuColour(entity));
			}
		} else
		{
			hakiColor = new Color(HakiHelper.getHaoshokuColour(entity));
		}

		// This gives 2 or 3 bolts per tick, and the tick gate below makes that every tick.
		int bursts = 2 + world.field_73012_v.nextInt(2);
		for (int i = 0; i < bursts; i++)
		{
			// Spherical offset: r falls in [2, 5) blocks, theta covers a full circle and phi stays
			// within ±0.3π of horizontal. For example, r=3, theta=0 and phi=0 place the bolt 3
			// blocks along +x at the target's height.
			double r = 2.0 + world.field_73012_v.nextDouble() * 3.0;
			double theta = world.field_73012_v.nextDouble() * Math.PI * 2;
			double phi = (world.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.6;
			double sx = entity.func_226277_ct_() + r * Math.cos(theta) * Math.cos(phi);
			double sy = entity.func_226278_cu_() + r * Math.sin(phi);
			double sz = entity.func_226281_cx_() + r * Math.sin(theta) * Math.cos(phi);

			LightningDischargeEntity bolt = new LightningDischargeEntity(entity, sx, sy, sz, entity.field_70177_z, entity.field_70125_A);
			// Each bolt lives for between 8 and 15 ticks.
			bolt.setAliveTicks(8 + world.field_73012_v.nextInt(8));
			bolt.setUpdateRate(4);
			bolt.setLightningLength(2.0f + world.field_73012_v.nextFloat() * 3.0f);
			bolt.setColor(hakiColor);
			bolt.setOutlineColor(hakiColor);
			bolt.setRenderTransparent();
			bolt.setDetails(6);
			bolt.setDensity(6 + world.field_73012_v.nextInt(4));
			bolt.setSize(0.6f);
			bolt.setSkipSegments(1);
			bolt.setSplit();
			world.func_217376_c(bolt);
		}
	}

	@Override
	public boolean func_76397_a(int duration, int amplifier)
	{
		// Always true, so discharges spawn every tick, unlike SoulDamage's every-fifth-tick gate.
		return true;
	}

	@Override
	public void func_111187_a(LivingEntity entity, AttributeModifierManager attributeMap, int amplifier)
	{
		// The parent removal logic runs first, and the caster key is then dropped from the
		// server-side data.
		super.func_111187_a(entity, attributeMap, amplifier);
		if (!entity.field_70170_p.field_72995_K)
		{
			entity.getPersistentData().func_82580_o(NBT_KEY_CASTER);
		}
	}

	private static UUID getCasterUUID(LivingEntity entity)
	{
		CompoundNBT tag = entity.getPersistentData();
		// A missing key returns null, which sends the tick method to the target-colour fallback.
		return tag.func_186855_b(NBT_KEY_CASTER) ? tag.func_186857_a(NBT_KEY_CASTER) : null;
	}
}
