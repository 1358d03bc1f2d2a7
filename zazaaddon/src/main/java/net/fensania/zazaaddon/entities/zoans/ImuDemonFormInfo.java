/*
 * Describes a morph form for the mineminenomi morph API under the key imu_demon_form. It takes its
 * display name from the ImuDemonFormAbility instance's unlocalized name and supplies a client-side
 * renderer factory instead of a model.
 */
package net.fensania.zazaaddon.entities.zoans;

import net.fensania.zazaaddon.abilities.imu.ImuDemonFormAbility;
import net.fensania.zazaaddon.renderers.morphs.ImuDemonFormRenderer;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.morph.MorphModel;

public class ImuDemonFormInfo extends MorphInfo {

    @OnlyIn(Dist.CLIENT)
    @Override
    public IRenderFactory getRendererFactory(LivingEntity entity) {
        // Non-player entities, and players whose func_175154_l() is not "slim", get the wide-arm
        // default.
        boolean isSlim = false;
        if (entity instanceof AbstractClientPlayerEntity) {
            isSlim = ((AbstractClientPlayerEntity) entity).func_175154_l().equals("slim");
        }
        return new ImuDemonFormRenderer.Factory<>(this, isSlim);
    }

    @Override
    public String getForm() {
        return "imu_demon_form";
    }

    @Override
    public String getDisplayName() {
        return ImuDemonFormAbility.INSTANCE.getUnlocalizedName();
    }

    @Override
    public MorphModel getModel() {
        // Return null as we're using a custom renderer
        return null;
    }
}
