/*
 * Poses the parent biped's body, head, arms and legs from keyframed rotations in a JSON animation,
 * while the entity has a clip running in MobAnimRuntime. Each call asks MobAnimRuntime for the
 * clip, its time, looping and id, then loops or clamps the time to the clip length. The bones for
 * that id come from bonesCache, which is filled lazily from "animations/<clipId>.json". Several
 * alias bone names are sampled per part, and the matching part's angles are overwritten in
 * radians. The layer draws no geometry itself; it only writes rotation fields on the parent
 * model's parts.
 */
package net.fensania.zazaaddon.renderers.layers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.matrix.MatrixStack;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.anim.MobAnimRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.resources.IResource;
import net.minecraft.util.ResourceLocation;

public class BipedKeyframeLayer<T extends LivingEntity, M extends BipedModel<T>> extends LayerRenderer<T, M> {

    /**
     * Keyed by clip id; computeIfAbsent stores nothing when loadBonesFromJson returns null, so a
     * clip that failed to load is read again on each call.
     */
    private final Map<String, Map<?, ?>> bonesCache = new HashMap<>();

    public BipedKeyframeLayer(IEntityRenderer<T, M> parent) {
        super(parent);
    }

    @Override
    public void func_225628_a_(MatrixStack ms, IRenderTypeBuffer buf, int light,
                               T entity, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks,
                               float netHeadYaw, float headPitch) {

        KeyframeAnimationPlayer player = MobAnimRuntime.getCurrent(entity);
        if (player == null) return;

        KeyframeAnimation clip = player.getData();
        // A missing clip or one with zero or negative length leaves the model untouched.
        if (clip == null || clip.getLength() <= 0F) return;

        // Time in seconds
        float tSec = MobAnimRuntime.getTimeSec(entity, partialTicks);

        // Clamp / loop
        float len = clip.getLength();
        if (len > 0F) {
            // For example, with len=2.0 and tSec=5.3, a looping clip samples 1.3 and a non-looping
            // one samples 2.0.
            tSec = MobAnimRuntime.isLooping(entity) ? (tSec % len) : Math.min(tSec, len);
        }

        // Bones are loaded from the clip's JSON and cached per clip id
        String clipId = MobAnimRuntime.getClipId(entity);
        if (clipId == null || clipId.isEmpty()) return;

        // The result has the form boneName -> {"rotation"/"position" -> {timeString -> {"vector"
        // -> [x,y,z]}}}.
        Map<?, ?> bones = bonesCache.computeIfAbsent(clipId, this::loadBonesFromJson);
        if (bones == null || bones.isEmpty()) return;

        // Apply common bone names to the biped parts

        applyBonePose(bones, "body",        this.func_215332_c().field_78115_e, tSec);
        applyBonePose(bones, "torso",       this.func_215332_c().field_78115_e, tSec);
        applyBonePose(bones, "chest",       this.func_215332_c().field_78115_e, tSec);
        applyBonePose(bones, "spine",       this.func_215332_c().field_78115_e, tSec);

        applyBonePose(bones, "head",        this.func_215332_c().field_78116_c, tSec);
        applyBonePose(bones, "helmet",      this.func_215332_c().field_78116_c, tSec);
        applyBonePose(bones, "hat",         this.func_215332_c().field_78116_c, tSec);

        applyBonePose(bones, "leftArm",     this.func_215332_c().field_178724_i, tSec);
        applyBonePose(bones, "left_upper_arm",     this.func_215332_c().field_178724_i, tSec);

        applyBonePose(bones, "rightArm",    this.func_215332_c().field_178723_h, tSec);
        applyBonePose(bones, "right_upper_arm",    this.func_215332_c().field_178723_h, tSec);

        applyBonePose(bones, "leftLeg",     this.func_215332_c().field_178722_k, tSec);
        applyBonePose(bones, "leftThigh",     this.func_215332_c().field_178722_k, tSec);

        applyBonePose(bones, "rightLeg",    this.func_215332_c().field_178721_j, tSec);
        applyBonePose(bones, "rightThigh",    this.func_215332_c().field_178721_j, tSec);
    }

    /**
     * Loads a single animation from:
     * assets/zazaaddon/animations/<clipId>.json
     * and returns the "bones" map (simple form) for sampling.
     */
    private Map<?, ?> loadBonesFromJson(String clipId) {
        try {
            // For clip id "dash" this reads zazaaddon:animations/dash.json.
            ResourceLocation loc = new ResourceLocation("zazaaddon", "animations/" + clipId + ".json");
            IResource res = Minecraft.func_71410_x().func_195551_G().func_199002_a(loc);
            if (res == null) return null;

            JsonElement root;
            // Binding the resource in try-with-resources closes it together with the UTF-8 reader
            // once parsing ends.
            try (IResource owned = res;
                 InputStreamReader reader = new InputStreamReader(owned.func_199027_b(), StandardCharsets.UTF_8)) {
                root = new JsonParser().parse(reader);
            }
            if (!root.isJsonObject()) return null;

            JsonObject rootObj = root.getAsJsonObject();
            JsonObject animations = rootObj.getAsJsonObject("animations");
            if (animations == null) return null;

            // Prefer exact name match, else first entry
            JsonObject clipObj = animations.getAsJsonObject(clipId);
            if (clipObj == null) {
                for (Map.Entry<String, JsonElement> e : animations.entrySet()) {
                    if (e.getValue().isJsonObject()) { clipObj = e.getValue().getAsJsonObject(); break; }
                }
            }
            if (clipObj == null) return null;

            JsonObject bonesObj = clipObj.getAsJsonObject("bones");
            if (bonesObj == null) return null;

            // Convert to a simple structure: boneName -> channel -> timeStr -> {vector:[x,y,z]}
            Map<String, Object> bones = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : bonesObj.entrySet()) {
                // A bone, channel or keyframe value that is not a JSON object throws here or in
                // toChannelMap; the outer catch then turns the whole load into null.
                JsonObject bone = e.getValue().getAsJsonObject();
                Map<String, Object> simple = new HashMap<>();

                if (bone.has("rotation"))
                    simple.put("rotation", toChannelMap(bone.getAsJsonObject("rotation")));
                if (bone.has("position"))
                    simple.put("position", toChannelMap(bone.getAsJsonObject("position")));

                bones.put(e.getKey(), simple);
            }

            return bones;

        } catch (Throwable ignored) {
            return null;
        }
    }

    private Map<String, Object> toChannelMap(JsonObject chObj) {
        Map<String, Object> ch = new HashMap<>();
        for (Map.Entry<String, JsonElement> kf : chObj.entrySet()) {
            JsonObject v = kf.getValue().getAsJsonObject();
            // Keyframes without a "vector" array of at least three numbers are skipped; extra
            // elements past the third are ignored.
            if (!v.has("vector") || !v.get("vector").isJsonArray()) continue;
            if (v.get("vector").getAsJsonArray().size() < 3) continue;

            List<Float> vec = new ArrayList<>(3);
            vec.add(v.get("vector").getAsJsonArray().get(0).getAsFloat());
            vec.add(v.get("vector").getAsJsonArray().get(1).getAsFloat());
            vec.add(v.get("vector").getAsJsonArray().get(2).getAsFloat());

            Map<String, Object> kv = new HashMap<>();
            kv.put("vector", vec);
            ch.put(kf.getKey(), kv);
        }
        return ch;
    }

    /**
     * Samples rotation channel (degrees) and applies to ModelRenderer (radians).
     */
    private void applyBonePose(Map<?, ?> bones, String name, ModelRenderer limb, float tSec) {
        // Only the rotation channel is read; a bone with no usable rotation keyframes returns
        // early and keeps the part's current angles.
        Object bone = bones.get(name);
        if (bone == null) return;

        Object rotCh = getField(bone, "rotation");
        float[] rotDeg = sampleVec3(rotCh, tSec);
        if (rotDeg == null) return;

        final float d2r = (float) Math.PI / 180F;
        // Degrees become radians, for example 90 → about 1.5708.
        limb.field_78795_f = rotDeg[0] * d2r;
        limb.field_78796_g = rotDeg[1] * d2r;
        limb.field_78808_h = rotDeg[2] * d2r;
    }

    @Nullable
    private Object getField(Object obj, String name) {
        if (!(obj instanceof Map<?, ?>)) return null; Map<?, ?> m = (Map<?, ?>) obj;
        return m.get(name);
    }

    @Nullable
    private float[] sampleVec3(Object channel, float t) {
        if (!(channel instanceof Map<?, ?>)) return null; Map<?, ?> keyframes = (Map<?, ?>) channel;
        if (keyframes.isEmpty()) return null;

        Float aT = null, bT = null;
        float[] aV = null, bV = null;

        // Keys are timestamp strings such as "0.5". The loop tracks the latest keyframe at or
        // before t and the earliest at or after t, so map order does not matter; keys that fail to
        // parse are skipped.
        for (Map.Entry<?, ?> e : keyframes.entrySet()) {
            try {
                float kt = Float.parseFloat(String.valueOf(e.getKey()));
                float[] kv = readVec(e.getValue());
                if (kv == null) continue;

                if (kt <= t && (aT == null || kt > aT)) { aT = kt; aV = kv; }
                if (kt >= t && (bT == null || kt < bT)) { bT = kt; bV = kv; }
            } catch (Throwable ignored) {}
        }

        // Before the first keyframe the first value is held, and after the last keyframe the last
        // value is held.
        if (aT == null && bT == null) return null;
        if (aT == null) return bV;
        if (bT == null) return aV;

        // When t lands on a keyframe, aT equals bT; returning aV avoids dividing by zero.
        if (Math.abs(bT - aT) < 1e-6f) return aV;

        // For example, keys 0.0→[0,0,0] and 1.0→[90,0,0] at t=0.25 give alpha 0.25 and [22.5,0,0].
        float alpha = (t - aT) / (bT - aT);
        return new float[]{
                lerp(aV[0], bV[0], alpha),
                lerp(aV[1], bV[1], alpha),
                lerp(aV[2], bV[2], alpha)
        };
    }

    @Nullable
    private float[] readVec(Object node) {
        Object vObj = getField(node, "vector");
        // Elements go through String.valueOf before parsing, so both numbers and numeric strings
        // are read; any failure gives null and drops that keyframe.
        if (!(vObj instanceof List<?>) || ((List<?>) vObj).size() < 3) return null; List<?> list = (List<?>) vObj;
        try {
            return new float[]{
                    Float.parseFloat(String.valueOf(list.get(0))),
                    Float.parseFloat(String.valueOf(list.get(1))),
                    Float.parseFloat(String.valueOf(list.get(2)))
            };
        } catch (Throwable ignored) { return null; }
    }

    private float lerp(float a, float b, float t) {
        // Gives a at t=0 and b at t=1; with a=10, b=30 and t=0.5 it returns 20.
        return a + (b - a) * t;
    }
}
