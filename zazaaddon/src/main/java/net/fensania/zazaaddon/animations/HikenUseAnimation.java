/*
 * Produces a repeating keyframed biped pose. ageInTicks is wrapped into a repeating time in
 * seconds, and for each of nine angle fields on the body, right arm and left arm, lerpPhase
 * interpolates a degree value between five shared key times before toRad converts it. Each frame
 * writes fresh values, so the pose depends only on ageInTicks; limb swing and head yaw and pitch
 * are ignored.
 */
package net.fensania.zazaaddon.animations;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class HikenUseAnimation extends Animation<LivingEntity, BipedModel<?>> {

    public HikenUseAnimation(AnimationId<HikenUseAnimation> animId) {
        super(animId);
        this.setAnimationAngles((entity, model, a, b, age, yHead, xHead) -> apply(entity,
                (BipedModel<?>)(Object)model, a, b, age, yHead, xHead));
    }

    /**
     * Key times run up to 1.5, and progress runs in seconds from 0 to 1.5, so every segment is
     * travelled. At progress 0.9, t = 0.15 / 0.75 = 0.2, and body pitch = 61.69 + (56.69 - 61.69)
     * * 0.2 = 60.69°.
     */
    private void apply(LivingEntity entity, BipedModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Normalize the ticks to loop every 30 ticks
        float duration = 30f;
        // Repeats every 30 ticks (1.5 s at 20 ticks/s). At ageInTicks 45, progress is 15 / 20 =
        // 0.75.
        float animProgress = (ageInTicks % duration) / 20f; // Convert to seconds (0-1.5 range)

        // Body rotations
        model.field_78115_e.field_78795_f = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{30.38f, 16.67f, 59.62f, 61.69f, 56.69f}));

        // -21.12 at both 0.75 and 1.5, so this field holds steady for the second half of each
        // cycle.
        model.field_78115_e.field_78796_g = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-8.64f, -9.92f, -18.91f, -21.12f, -21.12f}));

        // Crosses zero within the first segment: at progress 0.125, t is 0.5 and the value is
        // -5.03 + 7.48 * 0.5 = -1.29 degrees.
        model.field_78115_e.field_78808_h = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-5.03f, 2.45f, 1.95f, 3.20f, 3.20f}));

        // Right Arm (main cube)
        model.field_178723_h.field_78795_f = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-140.67f, -137.81f, -151.49f, -153.00f, -180.50f}));

        // Segments with equal ends, like 3.07 from 0.75 to 1.5, hold still; only this arm's
        // field_78795_f keeps moving there, from -153 to -180.5.
        model.field_178723_h.field_78796_g = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{23.92f, 17.38f, 15.25f, 3.07f, 3.07f}));

        // Values at key time 1.5 differ from those at 0, so the pose jumps when ageInTicks wraps;
        // for example this arm's field_78795_f goes from near -180.5 back to -140.67 degrees.
        model.field_178723_h.field_78808_h = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-26.34f, -18.24f, -13.54f, 8.60f, 8.60f}));

        // Left Arm (main cube)
        model.field_178724_i.field_78795_f = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-119.47f, -119.08f, -125.24f, -129.91f, -94.91f}));

        // In the last segment the left arm's field_78795_f swings 35 degrees, from -129.91 to
        // -94.91, while this field and the next stay at -41.36 and 27.09.
        model.field_178724_i.field_78796_g = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{11.85f, -7.82f, -33.42f, -41.36f, -41.36f}));

        model.field_178724_i.field_78808_h = toRad(lerpPhase(animProgress,
                new float[]{0f, 0.25f, 0.375f, 0.75f, 1.5f},
                new float[]{-8.47f, 2.48f, 19.42f, 27.09f, 27.09f}));
    }

    private float toRad(float deg) {
        return (float) Math.toRadians(deg);
    }

    /**
     * Linear interpolation: t 0 gives start and t 1 gives end; t is not clamped.
     */
    private float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }

    /**
     * Picks the first segment whose key times enclose progress; keyTimes must be ascending and as
     * long as values. A progress exactly on a shared key time matches the earlier segment, which
     * yields the same value.
     */
    private float lerpPhase(float progress, float[] keyTimes, float[] values) {
        for (int i = 0; i < keyTimes.length - 1; i++) {
            if (progress >= keyTimes[i] && progress <= keyTimes[i + 1]) {
                // t runs from 0 to 1 across the segment; adjacent key times must differ or this
                // divides by zero.
                float t = (progress - keyTimes[i]) / (keyTimes[i + 1] - keyTimes[i]);
                return lerp(values[i], values[i + 1], t);
            }
        }
        // Reached when progress is outside the key range, such as a negative value from a negative
        // ageInTicks, since Java's % keeps the dividend's sign.
        return values[values.length - 1]; // Fallback to final value
    }
}
