/*
 * Draws a bracketed bounty title above player nameplates on the client, reading titles and ranks
 * from the client-side bounty cache and per-player stats from the entity-stats capability. For
 * each nameplate event it runs a series of guards and then gathers stats for every player in the
 * loaded world. It asks BountyTitleResolver for the title text and both colors. Finally it renders
 * the text as a camera-facing label with a one-pixel outline.
 */
package net.fensania.zazaaddon.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fensania.zazaaddon.client.bounty.BountyTitleResolver;
import net.fensania.zazaaddon.client.bounty.ClientBountyCache;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "zazaaddon")
public class BountyTitleNameplateRenderer {

    @SubscribeEvent
    public static void onNameplate(RenderNameplateEvent event) {
        if (!(event.getEntity() instanceof PlayerEntity)) return;
        if (!ZaZaCommonConfig.ENABLE_BOUNTY_NAMEPLATE.get()) return;

        PlayerEntity player = (PlayerEntity) event.getEntity();
        // No title is drawn while player.func_225608_bj_() returns true, before a client player
        // and world exist, or before the bounty cache reports ready.
        if (player.func_225608_bj_()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;
        if (!ClientBountyCache.isReady()) return;

        IEntityStats stats = EntityStatsCapability.get(player);
        if (stats == null) return;

        // This map is rebuilt on every render from each loaded player that has stats, keyed by
        // UUID, and the resolver receives it alongside the cache's bounty table.
        Map<UUID, IEntityStats> statsMap = new HashMap<>();
        for (PlayerEntity p : mc.field_71441_e.func_217369_A()) {
            IEntityStats s = EntityStatsCapability.get(p);
            if (s != null) {
                statsMap.put(p.func_110124_au(), s);
            }
        }

        String title = BountyTitleResolver.getTitle(
                player.func_110124_au(),
                stats,
                ClientBountyCache.BOUNTIES,
                statsMap
        );

        if (title == null || title.isEmpty()) return;

        // Players missing from the rank cache are treated as rank 1 when the primary color is
        // chosen.
        int rank = ClientBountyCache.RANKS.getOrDefault(player.func_110124_au(), 1);

        MatrixStack ms = event.getMatrixStack();
        IRenderTypeBuffer buffer = event.getRenderTypeBuffer();
        int light = event.getPackedLight();

        FontRenderer font = mc.field_71466_p;

        // The push here and the matching pop at the end keep these transforms from leaking into
        // later rendering.
        ms.func_227860_a_();
        // Lifts the origin 0.85 above the value from func_213302_cg() and then turns it to face
        // the camera; the negative scale flips x and y so the text reads upright.
        ms.func_227861_a_(0, player.func_213302_cg() + 0.85, 0);
        ms.func_227863_a_(mc.func_175598_ae().func_229098_b_());
        ms.func_227862_a_(-1, -1, 1);

        float scale = 0.025f;
        // At 0.025, one font pixel is a fortieth of a block.
        ms.func_227862_a_(scale, scale, scale);

        String display = "[ " + title + " ]";
        // Centers the text on the player: a string 60 pixels wide starts at x = -30.
        float x = -font.func_78256_a(display) / 2f;

        int primaryColor = BountyTitleResolver.getTitleColor(stats, rank);
        int outlineColor = BountyTitleResolver.getSecondaryColor(stats);

        // Four copies offset by one pixel left, right, up and down form the outline, and the
        // primary-colored copy is drawn last so it sits on top.
        font.func_228079_a_(display, x - 1, 0, outlineColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        font.func_228079_a_(display, x + 1, 0, outlineColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        font.func_228079_a_(display, x, -1, outlineColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        font.func_228079_a_(display, x,  1, outlineColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);

        font.func_228079_a_(display, x, 0, primaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);

        ms.func_227865_b_();
    }
}
