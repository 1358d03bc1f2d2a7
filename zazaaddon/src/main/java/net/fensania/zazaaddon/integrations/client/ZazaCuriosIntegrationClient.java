package net.fensania.zazaaddon.integrations.client;

import net.fensania.zazaaddon.integrations.ZazaCuriosIntegration;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.TextureStitchEvent;

/**
 * Client half of the Curios support.
 */
@OnlyIn(Dist.CLIENT)
public final class ZazaCuriosIntegrationClient {
    private ZazaCuriosIntegrationClient() {}

    /**
     * Adds the empty fist-slot icon to the block atlas, the one slot icons are drawn from; other
     * atlases are left alone.
     */
    public static void setupIcons(TextureStitchEvent.Pre event) {
        if (!AtlasTexture.field_110575_b.equals(event.getMap().func_229223_g_())) return;
        event.addSprite(ZazaCuriosIntegration.FIST_SLOT_ICON);
    }
}
