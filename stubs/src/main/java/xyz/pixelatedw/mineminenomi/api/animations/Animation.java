// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.animations;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.HandSide;

/**
 * A client animation, made once per AnimationId (the newest one made for an id is the one kept).
 * It can pose the model (angles), move the whole body before drawing (setup) and move a held item;
 * the apply methods run whichever of the three were set.
 */
public class Animation<E extends LivingEntity, M> {
    private static final Map<AnimationId<?>, Animation<?, ?>> ANIMATIONS = new HashMap<>();

    private final AnimationId<?> id;
    private IAnimationAngles<E, M> angles;
    private IAnimationSetup<E> setup;
    private IAnimationHeldItem<E> heldItem;

    public Animation(AnimationId<?> id) {
        this.id = id;
        ANIMATIONS.put(id, this);
    }

    /** the animation made for an id, or null */
    public static Animation<?, ?> get(AnimationId<?> id) {
        return ANIMATIONS.get(id);
    }

    public AnimationId<?> getId() {
        return id;
    }

    public void setAnimationAngles(IAnimationAngles<E, M> angles) {
        this.angles = angles;
    }

    public void setAnimationSetup(IAnimationSetup<E> setup) {
        this.setup = setup;
    }

    public void setAnimationHeldItem(IAnimationHeldItem<E> heldItem) {
        this.heldItem = heldItem;
    }

    @FunctionalInterface
    public interface IAnimationAngles<E extends LivingEntity, M> {
        void angles(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    @FunctionalInterface
    public interface IAnimationSetup<E extends LivingEntity> {
        void setup(E entity, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, float rotationYaw, float partialTicks);
    }

    @FunctionalInterface
    public interface IAnimationHeldItem<E extends LivingEntity> {
        void heldItem(E entity, ItemStack stack, ItemCameraTransforms.TransformType transformType, HandSide side,
                MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight);
    }
}
