/*
 * Client-only flying pose built on BodyRotateAnimation, constructed with 35. setup shifts the
 * whole matrix and rotates it by a fixed 90 plus the entity's field_70125_A, while angles sets
 * fixed arm and leg values and derives the head's field_78795_f from that same field_70125_A.
 */
package net.fensania.zazaaddon.animations;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.animations.BodyRotateAnimation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

@OnlyIn(Dist.CLIENT)
public class SupermanFlyAnimation extends BodyRotateAnimation {

    public SupermanFlyAnimation(AnimationId<SupermanFlyAnimation> animId) {
        super(animId, 35);
        this.setAnimationSetup(this::setup);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
                -> angles(entity, (BipedModel)(Object)model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    public void angles(LivingEntity player, BipedModel model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Tangan kanan lurus ke depan (searah terbang)
        model.field_178723_h.field_78795_f = (float) Math.toRadians(-180);
        // Tangan kiri di samping badan
        model.field_178724_i.field_78795_f = (float) Math.toRadians(-5);

        model.field_178721_j.field_78795_f = 0f; // Kaki lurus
        model.field_178722_k.field_78795_f = 0f;


        // Kepala menyesuaikan pitch pemain
        float pitchRad = (float) Math.toRadians(player.field_70125_A);
        float wanted = (float) Math.toRadians(-55f);

        // Worked: field_70125_A 20 degrees (0.349 rad) gives -0.960 + 0.698 = -0.262 rad. Below
        // -0.35 rad the second rule replaces rather than adds: -30 degrees gives -0.960 - 0.524 =
        // -1.484 rad. Between -0.35 and 0 the head stays at -55 degrees.
        if (pitchRad > 0f)  wanted += pitchRad * 2f;
        if (pitchRad < -0.35f) wanted = (float)Math.toRadians(-55f) + pitchRad;

        model.field_78116_c.field_78795_f = wanted;


    }


    public void setup(LivingEntity player, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, float rotationYaw, float partialTicks) {
        // Pivot ke pinggang
        matrixStack.func_227861_a_(0.0, 1.4f, 0.0);

        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90f));

        float pitch = player.field_70125_A;
        // field_70125_A is passed here as-is, unlike in angles, where it is doubled or offset for
        // the head.
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(pitch));
    }
}
