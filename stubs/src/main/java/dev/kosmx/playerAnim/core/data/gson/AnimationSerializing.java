// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.core.data.gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/**
 * Reads animation files of the form {"animations": {"name": {"animation_length": 1.5, "loop": true,
 * ...}}}: one KeyframeAnimation per entry, in file order.
 */
public class AnimationSerializing {
    public static List<KeyframeAnimation> deserializeAnimation(InputStream stream) {
        List<KeyframeAnimation> out = new ArrayList<>();
        JsonElement root = new JsonParser().parse(new InputStreamReader(stream, StandardCharsets.UTF_8));
        if (!root.isJsonObject()) return out;
        JsonObject animations = root.getAsJsonObject().getAsJsonObject("animations");
        if (animations == null) return out;
        for (Map.Entry<String, JsonElement> e : animations.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject clip = e.getValue().getAsJsonObject();
            float length = clip.has("animation_length") ? clip.get("animation_length").getAsFloat() : 0.0F;
            boolean loop = clip.has("loop") && clip.get("loop").isJsonPrimitive()
                    && (clip.get("loop").getAsJsonPrimitive().isBoolean() ? clip.get("loop").getAsBoolean()
                            : "loop".equals(clip.get("loop").getAsString()));
            out.add(new KeyframeAnimation(e.getKey(), length, loop));
        }
        return out;
    }
}
