package net.fensania.zazaaddon.animations;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class PointArmAnimation extends Animation<LivingEntity, BipedModel> {

    public PointArmAnimation(AnimationId<PointArmAnimation> animId) {
        super(animId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    /**
     * Arm pitch is derived from the incoming value rather than assigned outright. Starting from 0,
     * the right arm gets -π + 1.8 ≈ -1.34 rad (about -77°).
     */
    private void angles(LivingEntity player, BipedModel model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Ambil part lengan kanan
        ModelRenderer rightArm = model.field_178723_h;

        // Posisi lengan diluruskan ke depan
        rightArm.field_78795_f = rightArm.field_78795_f * 0.5F - (float)Math.PI + 1.8F; // naik ke depan
        rightArm.field_78796_g = 0.1F; // sedikit ke tengah
        rightArm.field_78808_h = (float)Math.toRadians(90);               // roll: jari nunjuk
        ModelRenderer leftArm  = model.field_178724_i;
        // Starting from 0 this gives -π + 1.4 ≈ -1.74 rad (about -100°), so the left arm sits a
        // little higher than the right.
        leftArm.field_78795_f = leftArm.field_78795_f * 0.5F - (float)Math.PI + 1.4F; // naik ke depan
        leftArm.field_78796_g = 0.1F; // sedikit ke tengah

        ModelRenderer head = model.field_78116_c;
        // Added on top of the existing head pitch, while yaw and roll below are overwritten.
        head.field_78795_f += (float) Math.toRadians(15.0f); // 15 derajat ke bawah

        // Kepala tidak menoleh atau miring
        head.field_78796_g = 0.0f;
        head.field_78808_h = 0.0f;
    }
}
