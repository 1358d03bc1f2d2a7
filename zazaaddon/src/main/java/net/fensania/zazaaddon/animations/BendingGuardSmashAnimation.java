/*
 * Defines a static biped pose for the mineminenomi Animation class: a setup callback that offsets
 * and rotates the shared MatrixStack, and an angles callback that overwrites fields of the head,
 * body, both arms and both legs with constant values. None of limb swing, age or head yaw and
 * pitch is read, so the pose is the same every frame. Both callbacks are registered in the
 * constructor.
 */
package net.fensania.zazaaddon.animations;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class BendingGuardSmashAnimation extends Animation<LivingEntity, BipedModel> {
    public BendingGuardSmashAnimation(AnimationId<BendingGuardSmashAnimation> animId) {
        super(animId);
        this.setAnimationSetup(this::setup);
        // The model argument is cast through Object to the raw BipedModel that angles takes.
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    /*** Setup: geser tubuh ke atas dan miringkan ke depan */
    private void setup(LivingEntity e, MatrixStack mat, IRenderTypeBuffer buf, int packed, float yaw, float pt) {
        // The 0.7 offset call runs before the 25 rotation call on the same matrix.
        mat.func_227861_a_(0.0, 0.7, 0.0);
        mat.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(25f));
    }

    public void angles(LivingEntity entity, net.minecraft.client.renderer.entity.model.BipedModel model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Each assignment below replaces the value the part held instead of adding to it.
        ModelRenderer head = model.field_78116_c;
        ModelRenderer body = model.field_78115_e;
        ModelRenderer rightArm = model.field_178723_h;
        ModelRenderer leftArm = model.field_178724_i;
        ModelRenderer rightLeg = model.field_178721_j;
        ModelRenderer leftLeg = model.field_178722_k;

        // ====== Badan ======
        // Agak dibungkukkan ke depan
        body.field_78795_f = (float)Math.toRadians( 20.0F );  // lean forward

        // ====== Kepala & kamera ======
        head.field_78795_f = (float) Math.toRadians(55.0F);  // menatap ke bawah
        head.field_78796_g = 0.0F;                                   // lurus (tanpa menoleh)
        head.field_78808_h = 0.0F;                                   // tidak ada tilt roll

        // ====== Kaki ======
        // Kanan maju (support), Kiri mundur dan menekuk

        rightLeg.field_78797_d = 2.0F;
        // The legs get different field_78797_d and field_78798_e values, 2 and -4 on the right
        // versus 7 and -7 on the left, alongside opposite-sign angles of -25 and 40 degrees.
        rightLeg.field_78798_e = -4.0F;
        rightLeg.field_78795_f = (float) Math.toRadians(-25F);

        leftLeg.field_78797_d = 7.0F;
        leftLeg.field_78798_e = -7.0F;
        leftLeg.field_78795_f = (float) Math.toRadians(40F);  // tekuk ke belakang

        // ====== Tangan ======

        rightArm.field_78797_d = 2.0F;
        rightArm.field_78798_e = -3.0F;

        // These arm values are already radians, unlike the toRadians calls above: -1.55 is about
        // -88.8 degrees, 1.2 about 68.8 and 0.8 about 45.8.
        rightArm.field_78795_f = -1.55F;
        rightArm.field_78796_g = -1.2F;
        rightArm.field_78808_h = -0.8F;

        leftArm.field_78797_d = 2.0F;
        leftArm.field_78798_e = -3.0F;

        // The left arm mirrors the right: the same field_78795_f, with field_78796_g and
        // field_78808_h negated.
        leftArm.field_78795_f = -1.55F;
        leftArm.field_78796_g = 1.2F;
        leftArm.field_78808_h = 0.8F;
    }
}
