// Stand-in for playerAnimator, written from this mod's calls; not playerAnimator's code.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.data.gson.AnimationSerializing;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.IResource;
import net.minecraft.util.ResourceLocation;

/**
 * Animations by location: the resource at that location is read (first use) and its first
 * animation kept; a missing or unreadable file gives null.
 */
public class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, KeyframeAnimation> ANIMATIONS = new HashMap<>();

    public static KeyframeAnimation getAnimation(ResourceLocation location) {
        if (ANIMATIONS.containsKey(location)) return ANIMATIONS.get(location);
        KeyframeAnimation found = null;
        try (IResource res = Minecraft.func_71410_x().func_195551_G().func_199002_a(location)) {
            InputStream in = res.func_199027_b();
            List<KeyframeAnimation> list = AnimationSerializing.deserializeAnimation(in);
            if (!list.isEmpty()) found = list.get(0);
        } catch (Exception ignored) {
        }
        ANIMATIONS.put(location, found);
        return found;
    }
}
