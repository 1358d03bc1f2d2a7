/*
 * Scales each player's collision box, eye height, rendered model and camera zoom by the value of
 * the ZazaEntityAttributes.SIZE attribute. Every handler reads that value through getSize, which
 * falls back to 1.0 when the attribute is missing, the read throws, or the result is NaN or
 * infinite. The pre-render handler pushes a matrix-stack entry and the post-render handler pops
 * it, so the scale applies only to that player's render.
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
public class ZaZaRaceEvents
{
    private static final double DEF = 1.0D;
    private static final float EYE_RATIO = 0.85f;
    private static final float VISUAL_MIN = 0.0001f;

    private static double safe(double v, double def)
    {
        // Replaces NaN or infinite values with the default, so later float casts and
        // multiplications never produce a degenerate box or model scale.
        if (Double.isNaN(v) || Double.isInfinite(v)) v = def;
        return v;
    }

    private static double getSize(PlayerEntity p)
    {
        double s = DEF;
        try
        {
            // Reads the attribute only when both lookups are non-null; otherwise s stays at 1.0.
            if (ZazaEntityAttributes.SIZE != null && p.func_233645_dx_() != null)
                s = p.func_233637_b_(ZazaEntityAttributes.SIZE);
        }
        catch (Throwable ignored) {}
        return safe(s, DEF);
    }

    //Physical collision hitbox
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHitboxRescalePlayer(EntityEvent.Size event)
    {
        if (!(event.getEntity() instanceof PlayerEntity)) return;
        PlayerEntity player = (PlayerEntity) event.getEntity();

        double scale = getSize(player);
        float s = (float) scale;

        // Starts from the unscaled size for the player's current pose, so the scale is never
        // applied on top of an already scaled size.
        EntitySize baseSize = player.func_213305_a(player.func_213283_Z());

        event.setNewSize(baseSize.func_220313_a(s), true);

        // Eye height is 85% of the scaled height and is clamped to VISUAL_MIN. For example, a base
        // height of 1.8 with size 2.0 gives 1.8 × 2.0 × 0.85 = 3.06.
        float eye = Math.max(VISUAL_MIN, baseSize.field_220316_b * s * EYE_RATIO);

        event.setNewEyeHeight(eye);
    }

    //Visual model scale
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event)
    {
        MatrixStack ms = event.getMatrixStack();
        // Pushes before the try block, so the pop in onPostRenderPlayer still has an entry to
        // match even if scaling throws.
        ms.func_227860_a_();
        try
        {
            double s = getSize(event.getPlayer());
            float f = (float) safe(s, DEF);
            ms.func_227862_a_(f, f, f);
        }
        catch (Throwable ignored) {}
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPostRenderPlayer(RenderPlayerEvent.Post event)
    {
        try
        {
            event.getMatrixStack().func_227865_b_();
        }
        catch (Throwable ignored) {}
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCameraZoom(SetCameraZoomEvent event)
    {
        ClientPlayerEntity player = event.getPlayer();
        if (player == null) return;

        double currentSize = getSize(player);
        // A size of exactly 1.0 leaves the zoom untouched. Otherwise the zoom is multiplied by the
        // size, so a zoom of 4 with size 2.5 becomes 10.
        if (currentSize == DEF) return;

        event.setZoom(event.getZoom() * currentSize);
        event.setResult(Event.Result.ALLOW);
    }
}
