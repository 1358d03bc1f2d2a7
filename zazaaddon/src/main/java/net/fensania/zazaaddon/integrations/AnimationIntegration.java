package net.fensania.zazaaddon.integrations;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import net.fensania.zazaaddon.init.ZazaAnimations2;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plays named keyframe clips on client players through playerAnimator. Clips are bound to names
 * with register (client setup binds haki_charge, haki_blast, heavy_punch and ikoku); a name not
 * bound is looked up in ZazaAnimations2. Each player gets one animation layer, made on the first
 * play; a new play replaces whatever that layer was playing.
 */
@OnlyIn(Dist.CLIENT)
public final class AnimationIntegration {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final AnimationIntegration INSTANCE = new AnimationIntegration();
    /**
     * Above the default layers, so these clips play on top.
     */
    private static final int LAYER_PRIORITY = 1000;

    private final Map<String, KeyframeAnimation> animations = new LinkedHashMap<>();
    private final Map<AbstractClientPlayerEntity, ModifierLayer<IAnimation>> layers = new WeakHashMap<>();

    private AnimationIntegration() {}

    public static AnimationIntegration get() {
        return INSTANCE;
    }

    /**
     * Binding a name again replaces the clip.
     */
    public void register(String id, KeyframeAnimation animation) {
        if (id == null || animation == null) return;
        animations.put(id, animation);
    }

    public void play(AbstractClientPlayerEntity player, String clipId) {
        if (player == null || clipId == null) return;
        KeyframeAnimation clip = animations.get(clipId);
        if (clip == null) {
            List<KeyframeAnimation> loaded = ZazaAnimations2.get(clipId);
            clip = loaded.isEmpty() ? null : loaded.get(0);
        }
        if (clip == null) {
            LOGGER.warn("Animation '{}' is not registered", clipId);
            return;
        }
        ModifierLayer<IAnimation> layer = layers.computeIfAbsent(player, p -> {
            ModifierLayer<IAnimation> l = new ModifierLayer<>();
            PlayerAnimationAccess.getPlayerAnimLayer(p).addAnimLayer(LAYER_PRIORITY, l);
            return l;
        });
        layer.setAnimation(new KeyframeAnimationPlayer(clip));
    }

    /**
     * Stops whatever this player's layer plays; a player that never played anything is left alone.
     */
    public void stop(AbstractClientPlayerEntity player) {
        ModifierLayer<IAnimation> layer = layers.get(player);
        if (layer != null) layer.setAnimation(null);
    }

    /**
     * Stops every player's clip and forgets the players; the name bindings stay.
     */
    public void clearAll() {
        for (ModifierLayer<IAnimation> layer : layers.values()) layer.setAnimation(null);
        layers.clear();
    }

    public void dumpRegisteredAnimations() {
        LOGGER.info("Registered animations ({}): {}", animations.size(), animations.keySet());
    }
}
