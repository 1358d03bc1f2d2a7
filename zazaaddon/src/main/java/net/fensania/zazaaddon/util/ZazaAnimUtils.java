/*
 * Plays keyframe player animations from the addon's player_animations folder on a client player.
 * It keeps one modifier layer per player in a weak map, so repeated calls swap the animation on
 * the same layer instead of stacking new layers.
 */
package net.fensania.zazaaddon.util;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.util.ResourceLocation;

import java.util.Map;
import java.util.WeakHashMap;

public class ZazaAnimUtils {
    /**
     * Weak keys let a player's entry drop once that player object is otherwise unreferenced.
     */
    private static final Map<AbstractClientPlayerEntity, ModifierLayer<IAnimation>> LAYERS = new WeakHashMap<>();
    /**
     * Plays a full-body player animation by ID (without extension or path).
     * Example: playAnimation(player, "cola_wheel_rage") → loads player_animations/cola_wheel_rage.json
     */
    public static void playAnimation(AbstractClientPlayerEntity player, String animationId) {
        if (player == null) return;

        // The id is concatenated unchanged, so passing "x.json" would look up x.json.json.
        ResourceLocation location = new ResourceLocation("zazaaddon",
                "player_animations/" + animationId + ".json");

        KeyframeAnimation animation = PlayerAnimationRegistry.getAnimation(location);

        // An unknown id only logs and returns, leaving any animation already on the player's layer
        // playing.
        if (animation == null) {
            System.out.println("[ZazaAnimUtils] WARN: Animation not found: " + animationId);
            return;
        }

        KeyframeAnimationPlayer playerAnim = new KeyframeAnimationPlayer(animation);
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        ModifierLayer<IAnimation> layer = LAYERS.get(player);
        // The first call for a player adds a layer at priority 0; later calls reuse it and set the animation on it.
        if (layer == null) {
            layer = new ModifierLayer<>();
            stack.addAnimLayer(0, layer);
            LAYERS.put(player, layer);
        }
        // Setting a new player replaces whatever animation the layer held, so a second call
        // interrupts the first.
        layer.setAnimation(playerAnim);

        System.out.println("[ZazaAnimUtils] Playing '" + animationId + "'");
    }
}
