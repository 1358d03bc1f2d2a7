/*
 * A stun effect that blocks movement and, each tick on the server, spawns two or three short
 * lightning discharges around the affected entity, coloured with the haoshoku colour of whoever
 * applied it. applyTo stores the caster's UUID in the target's persistent NBT, the per-tick code
 * reads it back to find the caster, and removal deletes it. If the key is absent, or the caster is
 * not found alive in the same server world, the target's own haoshoku colour is used instead.
 */
package net.fensania.zazaaddon.effects;

import java.awt.Color;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaEffects;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;

public class WifiStun extends MovementBlockedEffect {

    /**
     * The single key shared by applyTo, getCasterUUID and the removal hook, so all three must use
     * the same string.
     */
    private static final String NBT_KEY_CASTER = "zazaaddon:wifistun_owner";

    /**
     * Adds the effect as non-ambient with particles hidden, then records the caster. The caster
     * record is written only on the server, so calling this on the client applies the effect with
     * no colour source.
     */
    public static void applyTo(LivingEntity target, LivingEntity caster, int durationTicks, int amplifier) {
        target.func_195064_c(new EffectInstance((Effect) (Object) ZazaEffects.WifiStun.get(), durationTicks, amplifier, false, false));

        if (!target.field_70170_p.field_72995_K) {
            // A second call with another caster overwrites the stored UUID, so the most recent
            // caster sets the colour.
            target.getPersistentData().func_186854_a(NBT_KEY_CASTER, caster.func_110124_au());
        }
    }

    @Override
    public void func_76394_a(LivingEntity target, int amplifier) {
        // Bolts are spawned only in a server world.
        if (target.field_70170_p.field_72995_K || !(target.field_70170_p instanceof ServerWorld)) {
            return;
        }

        ServerWorld world = (ServerWorld) target.field_70170_p;

        // Use the original user's haoshoku colour
        UUID casterUUID = getCasterUUID(target);
        Color hakiColor;
        if (casterUUID != null) {
            Entity casterEntity = world.func_217461_a(casterUUID);
            if (casterEntity instanceof LivingEntity && casterEntity.func_70089_S()) {
                hakiColor = new Color(HakiHelper.getHaoshokuColour((LivingEntity) casterEntity));
            } else {
                // Caster dead or unloaded — fall back to target's own haoshoku
                hakiColor = new Color(HakiHelper.getHaoshokuColour(target));
            }
        } else {
            hakiColor = new Color(HakiHelper.getHaoshokuColour(target));
        }

        // nextInt(2) yields 0 or 1, so there are two or three bolts per call.
        int bolts = 2 + world.field_73012_v.nextInt(2);

        for (int i = 0; i < bolts; i++) {
            // The start point is on a partial sphere around the target. The radius is 2 to 5
            // blocks, the yaw covers a full turn and the pitch stays within ±0.3π. For example,
            // angleV = 0 puts the start level with the target, dist blocks away.
            double dist = 2.0 + world.field_73012_v.nextDouble() * 3.0;
            double angleH = world.field_73012_v.nextDouble() * Math.PI * 2.0;
            double angleV = (world.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.6;
            double startX = target.func_226277_ct_() + dist * Math.cos(angleH) * Math.cos(angleV);
            double startY = target.func_226278_cu_() + dist * Math.sin(angleV);
            double startZ = target.func_226281_cx_() + dist * Math.sin(angleH) * Math.cos(angleV);

            LightningDischargeEntity lightning = new LightningDischargeEntity(
                target,
                startX, startY, startZ,
                target.field_70177_z,
                target.field_70125_A
            );
            // The bolt lives 8 to 15 ticks, is 2 to 5 long and has a density of 6 to 9.
            lightning.setAliveTicks(8 + world.field_73012_v.nextInt(8));
            lightning.setUpdateRate(4);
            lightning.setLightningLength(2.0f + world.field_73012_v.nextFloat() * 3.0f);
            lightning.setColor(hakiColor);
            lightning.setOutlineColor(hakiColor);
            lightning.setRenderTransparent();
            lightning.setDetails(6);
            lightning.setDensity(6 + world.field_73012_v.nextInt(4));
            lightning.setSize(0.6f);
            lightning.setSkipSegments(1);
            lightning.setSplit();

            world.func_217376_c(lightning);
        }
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        // Returning true for every duration makes the per-tick code run on each tick the effect is
        // active.
        return true;
    }

    @Override
    public void func_111187_a(LivingEntity target, AttributeModifierManager map, int amplifier) {
        super.func_111187_a(target, map, amplifier);
        if (!target.field_70170_p.field_72995_K) {
            target.getPersistentData().func_82580_o(NBT_KEY_CASTER);
        }
    }

    /**
     * Returns null when no caster was recorded.
     */
    private static UUID getCasterUUID(LivingEntity target) {
        CompoundNBT data = target.getPersistentData();
        return data.func_186855_b(NBT_KEY_CASTER) ? data.func_186857_a(NBT_KEY_CASTER) : null;
    }
}
