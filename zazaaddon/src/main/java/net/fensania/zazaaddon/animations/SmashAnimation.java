package net.fensania.zazaaddon.animations;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.HandSide;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class SmashAnimation extends Animation<LivingEntity, BipedModel<?>> {

    public SmashAnimation(AnimationId<SmashAnimation> animId) {
        super(animId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel<?>)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    /**
     * Both arms share -160° pitch (about -2.79 rad) and only their roll is mirrored. The body lean
     * starts at -10°.
     */
    private void angles(LivingEntity entity, BipedModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // sisi tangan utama
        boolean rightMain = entity.func_184591_cq() == HandSide.RIGHT;

        // ===== Pose dasar: dua tangan diangkat ke atas =====
        // Tubuh sedikit condong ke belakang
        model.field_78115_e.field_78795_f = (float) Math.toRadians(-10); // lean back

        // Lengan kanan dan kiri diangkat ke atas
        float armX = (float) Math.toRadians(-160); // angkat lengan ke atas
        float armZ = (float) Math.toRadians(10);    // sedikit miring

        // lengan kanan
        model.field_178723_h.field_78795_f = armX;
        model.field_178723_h.field_78796_g = 0f;
        model.field_178723_h.field_78808_h = armZ;

        // lengan kiri
        model.field_178724_i.field_78795_f = armX;
        model.field_178724_i.field_78796_g = 0f;
        model.field_178724_i.field_78808_h = -armZ;

        // ===== Pose kaki: satu maju, satu ke belakang =====
        float legUpX = (float) Math.toRadians(-75); // kaki maju (jongkok)
        float legBackX = (float) Math.toRadians(15); // kaki belakang natural

        // HandSide decides which leg part gets the forward -75° and which the 15°. All three axes
        // of both legs are assigned, so neither keeps an earlier value.
        if (rightMain) {
            // tangan utama kanan, kaki kanan maju
            model.field_178721_j.field_78795_f = legUpX;
            model.field_178721_j.field_78796_g = 0f;
            model.field_178721_j.field_78808_h = 0f;

            model.field_178722_k.field_78795_f = legBackX;
            model.field_178722_k.field_78796_g = 0f;
            model.field_178722_k.field_78808_h = 0f;
        } else {
            // tangan utama kiri, kaki kiri maju
            model.field_178722_k.field_78795_f = legUpX;
            model.field_178722_k.field_78796_g = 0f;
            model.field_178722_k.field_78808_h = 0f;

            model.field_178721_j.field_78795_f = legBackX;
            model.field_178721_j.field_78796_g = 0f;
            model.field_178721_j.field_78808_h = 0f;
        }

        // Perubahan agar body tidak terlalu statis
        float sway = (float)Math.sin(ageInTicks * 0.12f) * 0.03f; // subtle forward/back sway
        // The sway is at most 0.03 * 0.25 = 0.0075 rad (about 0.43°) on top of the -10° lean. One
        // cycle lasts 2π / 0.12 ≈ 52 ticks.
        model.field_78115_e.field_78795_f += sway * 0.25f;
    }
}
