package net.fensania.zazaaddon.animations;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class EldenStanceAnimation  extends Animation<LivingEntity, BipedModel> {

    public EldenStanceAnimation(AnimationId<EldenStanceAnimation> animId) {
        super(animId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    /**
     * Only the arms and head are set here; body and legs keep the model's own values. -1.2 rad is
     * about -68.8°, and the left arm flips the sign of yaw and roll for a symmetric pose.
     */
    private void angles(LivingEntity player, BipedModel model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Ambil parts
        ModelRenderer rightArm = model.field_178723_h;
        ModelRenderer leftArm  = model.field_178724_i;
        ModelRenderer head = model.field_78116_c;

        // Tangan kanan (sisi karakter SEBELAH KANAN secara visual)
        // Lift ke depan-atas, sedikit melebar dari badan
        // Catatan: X = pitch, Y = yaw, Z = roll
        rightArm.field_78795_f = -1.2f;
        rightArm.field_78796_g = -0.6f;
        rightArm.field_78808_h = -0.2f;

        // Tangan kiri (sisi SEBELAH KIRI)
        leftArm.field_78795_f = -1.2f;
        leftArm.field_78796_g = 0.6f;
        leftArm.field_78808_h = 0.2f;

        // Kepala menghadap depan, sedikit menunduk
        head.field_78795_f = (float) Math.toRadians(10.0f);
        // Zeroing yaw and roll discards netHeadYaw, so the head stays facing forward whatever the
        // entity looks at.
        head.field_78796_g = 0.0f;
        head.field_78808_h = 0.0f;
    }
}
