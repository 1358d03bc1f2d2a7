package net.fensania.zazaaddon.init;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.core.data.gson.AnimationSerializing;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.IResource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keyframe clips read from assets/zazaaddon/animations/<id>.json, the same files
 * BipedKeyframeLayer poses from. Each id gives the list of clips in its file; a missing or broken
 * file gives an empty list, so callers check isEmpty() before get(0).
 */
@OnlyIn(Dist.CLIENT)
public class ZazaAnimations2 {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Map<String, List<KeyframeAnimation>> BY_ID = new HashMap<>();

    public static final List<KeyframeAnimation> HAKI_CHARGE = new ArrayList<>();
    public static final List<KeyframeAnimation> HAKI_BLAST = new ArrayList<>();
    public static final List<KeyframeAnimation> HEAVY_PUNCH = new ArrayList<>();
    public static final List<KeyframeAnimation> IKOKUANIM = new ArrayList<>();

    /**
     * Loads the four named clips. Calling it again reloads them into the same lists.
     */
    public static void init() {
        load("haki_charge", HAKI_CHARGE);
        load("haki_blast", HAKI_BLAST);
        load("heavy_punch", HEAVY_PUNCH);
        load("ikoku", IKOKUANIM);
    }

    /**
     * The clips of an id; an id not loaded yet is read on first use.
     */
    public static List<KeyframeAnimation> get(String id) {
        List<KeyframeAnimation> list = BY_ID.get(id);
        return list != null ? list : load(id, new ArrayList<>());
    }

    private static List<KeyframeAnimation> load(String id, List<KeyframeAnimation> into) {
        into.clear();
        ResourceLocation loc = new ResourceLocation("zazaaddon", "animations/" + id + ".json");
        try (IResource res = Minecraft.func_71410_x().func_195551_G().func_199002_a(loc)) {
            into.addAll(AnimationSerializing.deserializeAnimation(res.func_199027_b()));
        } catch (IOException | RuntimeException e) {
            LOGGER.debug("No animation clips for '{}': {}", id, e.toString());
        }
        BY_ID.put(id, into);
        return into;
    }
}
