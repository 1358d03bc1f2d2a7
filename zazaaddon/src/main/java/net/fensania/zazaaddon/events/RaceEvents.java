/*
 * Scales players by their SIZE attribute. The hitbox and eye height change when the entity size is
 * recomputed. On the client, each player render is wrapped in a scaled matrix push and pop, and
 * the camera zoom is multiplied by the same size. Every reader treats a missing attribute or a
 * thrown error as size 1 and clamps the value through safeScale.
 */
package net.fensania.zazaaddon.events;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.fensania.zazaaddon.init.ZazaEntityAttributes;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.SetCameraZoomEvent;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class RaceEvents {

    /**
     * NaN or infinite input becomes def before clamping. So safeScale(NaN, 1, 0.01, 100) gives 1
     * and safeScale(250, 1, 0.01, 100) gives 100.
     */
    private static double safeScale(double s, double def, double min, double max) {
        if (Double.isNaN(s) || Double.isInfinite(s)) s = def;
        if (s < min) s = min;
        if (s > max) s = max;
        return s;
    }


    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHitboxRescalePlayer(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntity();

        double size = 1.0;
        try {
            if (ZazaEntityAttributes.SIZE != null && player.func_233645_dx_() != null)
                size = player.func_233637_b_(ZazaEntityAttributes.SIZE);
        } catch (Throwable ignored) {}
        size = safeScale(size, 1.0, 0.01, 100.0);

        float s = (float) size;
        EntitySize base = player.func_213305_a(player.func_213283_Z());

        // The eye height is set after the size, so the 0.85 ratio below is what remains. At size
        // 2, a base 1.8 high gives a 3.6-high box and an eye height of 1.8 * 2 * 0.85 = 3.06. The
        // 0.1 floor matters only at tiny sizes.
        event.setNewSize(base.func_220313_a(s), true);
        float eye = Math.max(0.1F, base.field_220316_b * s * 0.85F);
        event.setNewEyeHeight(eye);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event) {
        MatrixStack stack = event.getMatrixStack();
        // The push sits before the try, so it still pairs with the pop in onPostRenderPlayer even
        // if reading the attribute fails.
        stack.func_227860_a_();
        try {
            double size = 1.0;
            if (ZazaEntityAttributes.SIZE != null && event.getPlayer().func_233645_dx_() != null)
                size = event.getPlayer().func_233637_b_(ZazaEntityAttributes.SIZE);
            size = safeScale(size, 1.0, 0.01, 100.0);
            // Rendering never scales below 0.2, so at size 0.05 the hitbox shrinks further than
            // the drawn model.
            float scale = (float) Math.max(0.2, size);
            stack.func_227862_a_(scale, scale, scale);
        } catch (Throwable ignored) {}
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPostRenderPlayer(RenderPlayerEvent.Post event) {
        try { event.getMatrixStack().func_227865_b_(); } catch (Throwable ignored) {}
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCameraZoom(SetCameraZoomEvent event) {
        ClientPlayerEntity player = event.getPlayer();
        if (player == null) return;

        double size = 1.0;
        try {
            if (ZazaEntityAttributes.SIZE != null && player.func_233645_dx_() != null)
                size = player.func_233637_b_(ZazaEntityAttributes.SIZE);
        } catch (Throwable ignored) {}
        size = safeScale(size, 1.0, 0.01, 100.0);

        // At size 1 the event is left untouched. Otherwise a zoom of 4 at size 2 becomes 8, and
        // the result is set to ALLOW.
        if (size != 1.0) {
            event.setZoom(event.getZoom() * size);
            event.setResult(Event.Result.ALLOW);
        }
    }
}
