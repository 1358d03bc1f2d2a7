/*
 * Draws an extra "[ title ]" line above other players' heads whenever a nameplate event fires for
 * a player and the client tab-visual cache holds a non-empty title for that player's UUID. It
 * pushes a pose, moves up and turns toward the camera, flips and scales like vanilla text, then
 * draws four one-unit offset copies in the secondary colour as an outline before the main copy.
 * The matching pop restores the shared matrix stack. The event's result is never changed, so the
 * normal nameplate logic is left as it was.
 */
package net.fensania.zazaaddon.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.UUID;

import net.fensania.zazaaddon.client.bounty.ClientTabVisualCache;
import net.fensania.zazaaddon.network.data.TabVisualData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "zazaaddon")
public class BountyTitleNameplateRenderer {

    // Toggle if you ever want to disable it
    private static boolean ENABLED = true;

    /**
     * Sets a static flag that every later nameplate event reads. The flag is not reset anywhere
     * shown, so a false value stays in force until this is called again.
     */
    public static void setEnabled(boolean value) {
        ENABLED = value;
    }

    @SubscribeEvent
    public static void onNameplate(RenderNameplateEvent event) {
        // Non-player entities are rejected first, so the cache is only queried for players.
        if (!(event.getEntity() instanceof PlayerEntity)) return;
        if (!ENABLED) return;

        PlayerEntity player = (PlayerEntity) event.getEntity();

        // Don't draw the title if they're sneaking
        if (player.func_225608_bj_()) return;

        // The UUID is the only key used for the cache lookup, so titles follow the player's
        // identity and not the display name.
        UUID uuid = player.func_110124_au();

        // Wait until the tab visuals cache is primed
        if (!ClientTabVisualCache.isReady()) return;

        // A missing entry, a null title or an empty title each return before the matrix stack is
        // touched, so no push is left without its pop.
        TabVisualData visual = ClientTabVisualCache.get(uuid);
        if (visual == null) return;
        if (visual.title == null || visual.title.isEmpty()) return;

        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;

        MatrixStack ms = event.getMatrixStack();
        IRenderTypeBuffer buffer = event.getRenderTypeBuffer();
        // The event's packed light is passed through so the title is lit the same way as the
        // vanilla nameplate at that position.
        int light = event.getPackedLight();

        ms.func_227860_a_(); // push()

        // Position slightly above the head text
        ms.func_227861_a_(0.0D, player.func_213302_cg() + 0.85D, 0.0D);

        // Billboard to camera
        ms.func_227863_a_(mc.func_175598_ae().func_229098_b_()); // multiplyPoseStack(cameraOrientation)

        // Flip & scale like vanilla nameplates
        ms.func_227862_a_(-1.0f, -1.0f, 1.0f);
        ms.func_227862_a_(0.025f, 0.025f, 0.025f);

        // Draw "[ Title ]"
        String display = "[ " + visual.title + " ]";

        // Centers the text on the player. For example, a display 40 font units wide gives x = -20,
        // so the text spans from -20 to +20. At the 0.025 scale above, that is about one block
        // wide.
        float x = -font.func_78256_a(display) / 2.0f;

        // simple 4x outline using secondary color
        font.func_228079_a_(display, x - 1.0f, 0.0f, visual.secondaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        // Each outline copy is shifted by one font unit, which is 0.025 blocks after scaling, to
        // the right, above and below the main copy.
        font.func_228079_a_(display, x + 1.0f, 0.0f, visual.secondaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        font.func_228079_a_(display, x, -1.0f, visual.secondaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);
        font.func_228079_a_(display, x,  1.0f, visual.secondaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);

        // main title color
        font.func_228079_a_(display, x, 0.0f, visual.primaryColor, false,
                ms.func_227866_c_().func_227870_a_(), buffer, false, 0, light);

        // Without this pop, the translation, rotation and scale would carry into whatever is
        // rendered next with the same stack.
        ms.func_227865_b_(); // pop()
    }
}
