/*
 * Gives a biped a one-handed holding pose chosen by the HandSide that func_184591_cq returns. That
 * side's arm gets fixed angles plus a small sine sway driven by ageInTicks, while the other arm's
 * three angle fields are zeroed. A held-item callback, registered with the angles callback,
 * offsets and rotates the item's matrix, mirroring its last rotation by hand side.
 */
package net.fensania.zazaaddon.animations;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class IkokuAnimation extends Animation<LivingEntity, BipedModel<?>> {
    public IkokuAnimation(AnimationId<IkokuAnimation> animId) {
        super(animId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel<?>)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
        this.setAnimationHeldItem(this::heldItem);
    }

    private void angles(LivingEntity entity, BipedModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Pose dasar: tahan senjata, siap tebas
        boolean right = entity.func_184591_cq() == HandSide.RIGHT;

        // Arah tangan utama
        float xRotDeg = -100; // base pitch
        float zRotDeg = 65;  // roll
        float yRotDeg = -7.5f;  // yaw tipis

        if (right) {
            // Tangan kanan menggenggam hilt
            model.field_178723_h.field_78795_f = (float)Math.toRadians(xRotDeg);
            model.field_178723_h.field_78808_h = (float)Math.toRadians(zRotDeg);
            model.field_178723_h.field_78796_g = (float)Math.toRadians(yRotDeg);
            // Tangan kiri ringan/rileks
            model.field_178724_i.field_78795_f = 0f;
            model.field_178724_i.field_78796_g = 0f;
            model.field_178724_i.field_78808_h = 0f;
        } else {
            // Tangan kiri menggenggam hilt
            model.field_178724_i.field_78795_f = (float)Math.toRadians(xRotDeg);
            // The left side negates roll and yaw to mirror the pose: roll becomes -65 and yaw 7.5
            // degrees, while the -100 pitch is shared.
            model.field_178724_i.field_78808_h = (float)Math.toRadians(-zRotDeg);
            model.field_178724_i.field_78796_g = (float)Math.toRadians(-yRotDeg);
            // Tangan kanan ringan/rileks
            model.field_178723_h.field_78795_f = 0f;
            model.field_178723_h.field_78796_g = 0f;
            model.field_178723_h.field_78808_h = 0f;
        }

        // Sedikit guncangan pada tangan utama
        float sway = (float)Math.sin(ageInTicks * 0.1f) * 0.02f;
        if (right) {
            model.field_178723_h.field_78795_f += sway;
        } else {
            model.field_178724_i.field_78795_f += sway;
        }
    }

    private void heldItem(LivingEntity entity, ItemStack stack, ItemCameraTransforms.TransformType transformType,
                          HandSide handSide, MatrixStack matrixStack, IRenderTypeBuffer renderBuffer, int packedLight) {
        // sedikit turun & miring ke depan biar senjata pas dengan pose
        matrixStack.func_227861_a_(0.00, -0.18, 0.02);
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(28.0f));
        // The sign flips with handSide: -5 for the right hand and +5 for the left, so the tilt
        // mirrors between hands.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-5.0f * (handSide == HandSide.RIGHT ? 1f : -1f)));
    }
}
