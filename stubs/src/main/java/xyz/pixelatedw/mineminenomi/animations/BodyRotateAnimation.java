// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.animations;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** Spins the whole body about its vertical axis, speed degrees per tick (a subclass may set its own setup). */
public class BodyRotateAnimation extends Animation<LivingEntity, BipedModel<?>> {
    public BodyRotateAnimation(AnimationId<?> id, int speed) {
        super(id);
        this.setAnimationSetup((entity, matrixStack, buffer, packedLight, rotationYaw, partialTicks) ->
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((entity.field_70173_aa + partialTicks) * speed)));
    }
}
